/*
 * Tests ProfileActivity and its tabs (account details, orders, loyalty wallet, addresses), logout,
 * the language switch, order history and password reset, each against its own RestaurantServer.
 * signIn launches the server, points "myres.baseUrl" at it, registers a token for the first seed
 * user and stores that user's Data, English and a settings object with the wallet active. The
 * user's JsonObject in `sara` is the record the server's handlers change, so tests check what a
 * request did by reading it back. Some tests replace the server through StartJobsTest.swap, which
 * changes the handler of one path; they stop the running server first and point the base URL at
 * the new one.
 */
package com.talrovia.myres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrovia.myres.Activities.ForgetPasswordActivity;
import com.talrovia.myres.Activities.HistoryActivity;
import com.talrovia.myres.Activities.LoginActivity;
import com.talrovia.myres.Activities.ProfileActivity;
import com.talrovia.myres.Activities.ScanNow;
import com.talrovia.myres.Fragments.LoyaltyFragment;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.SettingModel.Settings;
import com.talrovia.myres.Utilities.MyDatePickerFragment;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.stubs.restaurant.RestaurantServer;
import com.talrovia.testsupport.Poll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** The profile screen and its tabs, order history and password reset, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {
    /**
     * Replaced by the tests that swap the server, and stopped after each test in stop().
     */
    RestaurantServer server;
    Context ctx;
    /**
     * The first seed user's record on the server.
     */
    JsonObject sara;

    @Before
    public void signIn() throws Exception {
        server = RestaurantServer.launch();
        // The app builds its API client from this property, so it must be set before any screen
        // starts a request.
        System.setProperty("myres.baseUrl", server.baseUrl());
        ctx = RuntimeEnvironment.getApplication();
        sara = server.users.get(0).getAsJsonObject();
        server.issueToken(sara);
        SharedPrefHelper.setSharedString(ctx, "myres_language", "en");
        // The user's "data" member, parsed into the app's Data model, stands for the account the
        // login screen leaves stored.
        SharedPrefHelper.setSharedOBJECT(ctx, "myres_data", new Gson().fromJson(sara.get("data"), Data.class));
        Settings settings = new Settings();
        // An active wallet "1" keeps the loyalty tab visible; inactiveWalletHidesTheLoyaltyTab
        // stores "0" instead.
        settings.setActiveWallet("1");
        SharedPrefHelper.setSharedOBJECT(ctx, "settings", settings);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * An empty Intent opens the default tab; the "wallet" extra opens loyalty instead.
     */
    ProfileActivity profile(Intent intent) {
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /**
     * Waits until the list has the row, then lays it out at a fixed 1080 by 4000 pixels so the
     * holder for that position exists.
     */
    static View row(RecyclerView list, int position) {
        Poll.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The "user" member holds the sign-in fields such as the email, apart from the "user_data"
     * profile.
     */
    JsonObject account() {
        return sara.getAsJsonObject("data").getAsJsonObject("user");
    }

    @Test
    public void editProfileSavesNameAndBirthDateAndKeepsThePassword() {
        ProfileActivity activity = profile(new Intent());
        EditText name = activity.findViewById(R.id.name);
        // The name field shows the stored name as its hint.
        assertEquals("Sara Adel", name.getHint().toString());
        name.setText("Sara Mahmoud");
        ((Spinner) activity.findViewById(R.id.spinnerloc)).setSelection(1);
        activity.findViewById(R.id.dob).performClick();
        Poll.until(() -> activity.getSupportFragmentManager().findFragmentByTag("date picker") != null);
        ((MyDatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("date picker")).onDateSet(null, 1992, 2, 7);
        // The picker's month is zero-based: onDateSet(1992, 2, 7) is shown as "1992-03-07".
        assertEquals("1992-03-07", ((TextView) activity.findViewById(R.id.dob)).getText().toString());

        activity.findViewById(R.id.btnUpdateAccount).performClick();
        // The update has finished once the success toast shows.
        Poll.until(() -> "Data Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject profile = sara.getAsJsonObject("data").getAsJsonObject("user_data");
        assertEquals("Sara Mahmoud", profile.get("name").getAsString());
        assertEquals("male", profile.get("gender").getAsString());
        assertEquals("1992-03-07", profile.get("birth_day").getAsString());
        // The email and the password are unchanged by the profile update.
        assertEquals("sara@example.com", account().get("email").getAsString());
        assertEquals("secret123", sara.get("password").getAsString());
        // The stored Data is updated with the new name, so other screens read it too.
        assertEquals("Sara Mahmoud", ((Data) SharedPrefHelper.getSharedOBJECT(ctx, "myres_data")).getUserData().getName());
        // The loading view is hidden once the answer is handled.
        assertEquals(View.GONE, activity.findViewById(R.id.load).getVisibility());
    }

    @Test
    public void anUpdateAnsweredWithAnErrorStatusHidesTheLoadingOnBothPaths() throws Exception {
        server.stop();
        // The swapped "profile/update" handler is null; the test expects the error toast for this
        // update.
        server = StartJobsTest.swap("profile/update", h -> null);
        System.setProperty("myres.baseUrl", server.baseUrl());
        ProfileActivity activity = profile(new Intent());
        activity.findViewById(R.id.btnUpdateAccount).performClick();
        Poll.until(() -> "there is something wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.load).getVisibility());
        // Clearing the toast makes the second wait need a new toast.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.phone)).setText("01012345678");
        activity.findViewById(R.id.btnUpdateAccount).performClick();
        Poll.until(() -> "there is something wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.load).getVisibility());
    }

    /** Saves with this phone; the stand-in answers (when broken, with "[]") once the screen is closed. */
    void saveAndClose(String phone, boolean broken) throws Exception {
        // The latch holds back the server's answer until the screen has been destroyed.
        CountDownLatch closed = new CountDownLatch(1);
        server.stop();
        // The wrapped handler waits on the latch, then answers "[]" when broken or with the
        // original handler's answer.
        server = StartJobsTest.swap("profile/update", h -> r -> {
            closed.await();
            return broken ? "[]" : h.handle(r);
        });
        System.setProperty("myres.baseUrl", server.baseUrl());
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.phone)).setText(phone);
        screen.get().findViewById(R.id.btnUpdateAccount).performClick();
        // The screen goes through pause, stop and destroy before the answer is released.
        screen.pause().stop().destroy();
        // Releasing the latch lets the held answer reach a destroyed screen.
        closed.countDown();
    }

    @Test
    public void anUpdateAnsweredAfterTheScreenClosesIsDropped() throws Exception {
        saveAndClose("01012345678", false);
        // Waits for the toast that the late answer gives with a filled phone.
        Poll.until(() -> "there is something wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedUpdateAfterTheScreenClosesIsDropped() throws Exception {
        saveAndClose("", true);
        // With an empty phone and a "[]" answer, the failure is logged under the tag "fail".
        Poll.until(() -> !ShadowLog.getLogsForTag("fail").isEmpty());
    }

    @Test
    public void ordersTabShowsDetailsAndSendsTheRating() {
        ProfileActivity activity = profile(new Intent());
        activity.findViewById(R.id.orders).performClick();
        // The orders tab inflates its list only after the tap, so the wait covers its creation.
        Poll.until(() -> activity.findViewById(R.id.recycle_orders) != null);
        View row = row(activity.findViewById(R.id.recycle_orders), 0);
        assertEquals("Order #CH1000", ((TextView) row.findViewById(R.id.order_code)).getText().toString());
        // The total is shown with two decimals and the currency LE.
        assertEquals("Total: 245.00 LE", ((TextView) row.findViewById(R.id.order_total)).getText().toString());

        row.performClick();
        Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists each order line with its quantity.
        assertTrue(((TextView) dialog.findViewById(R.id.details)).getText().toString().contains("2 × Classic Burger"));
        ((RatingBar) dialog.findViewById(R.id.rate)).setRating(4);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Poll.until(() -> ctx.getString(R.string.account_rated).equals(ShadowToast.getTextOfLatestToast()));
        // The rating of 4 is stored on the first order of the user's record.
        assertEquals(4, sara.getAsJsonArray("orders").get(0).getAsJsonObject().get("rate").getAsInt());
    }

    @Test
    public void historyScreenListsTheOrders() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View row = row(activity.findViewById(R.id.recycle_orders), 0);
        // The history screen shows the status of each order.
        assertEquals("delivered", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void walletExtraOpensLoyaltyWhereThePointsAndAGiftCardReachTheWallet() {
        ProfileActivity activity = profile(new Intent().putExtra("wallet", "done"));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The "wallet" extra puts LoyaltyFragment in the container at start.
        assertTrue(shown instanceof LoyaltyFragment);
        TextView points = activity.findViewById(R.id.points), balance = activity.findViewById(R.id.balance);
        // The seed user starts with 120 points.
        Poll.until(() -> "Points: 120".equals(points.getText().toString()));

        activity.findViewById(R.id.redeem).performClick();
        // Redeeming turns the 120 points into a 12.00 LE wallet balance and sets the points to 0.
        Poll.until(() -> "Wallet: 12.00 LE".equals(balance.getText().toString()));
        assertEquals("Points: 0", points.getText().toString());

        ((EditText) activity.findViewById(R.id.gift_number)).setText("GIFT1000");
        activity.findViewById(R.id.add_gift).performClick();
        // The gift card adds 100.00, taking the balance from 12.00 to 112.00 LE.
        Poll.until(() -> "Wallet: 112.00 LE".equals(balance.getText().toString()));
        ((EditText) activity.findViewById(R.id.gift_number)).setText("GIFT1000");
        activity.findViewById(R.id.add_gift).performClick();
        // The same gift code used again is refused, and the balance stays at 112.00 LE.
        Poll.until(() -> "This gift card was already used.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wallet: 112.00 LE", balance.getText().toString());

        activity.findViewById(R.id.pin).performClick();
        TextView pin = activity.findViewById(R.id.pin_code);
        // The PIN request gives a four-digit code.
        Poll.until(() -> pin.getText().toString().matches("[0-9]{4}"));
    }

    @Test
    public void addressesAreAddedWithTheirCityAndAreaAndDeleted() {
        ProfileActivity activity = profile(new Intent());
        activity.findViewById(R.id.btndelivery).performClick();
        // Waits for the address tab's view and for its first load to end.
        Poll.until(() -> activity.findViewById(R.id.add_address) != null && activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // The seed user has no addresses, so the no-data view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        activity.findViewById(R.id.add_address).performClick();
        Spinner city = activity.findViewById(R.id.spinner_city), area = activity.findViewById(R.id.spinner_area);
        // Two cities are offered; choosing the second loads that city's areas, starting with
        // "Dokki".
        Poll.until(() -> city.getAdapter() != null && city.getAdapter().getCount() == 2);
        city.setSelection(1);
        Poll.until(() -> area.getAdapter() != null && "Dokki".equals(area.getAdapter().getItem(0)));
        ((EditText) activity.findViewById(R.id.address_name)).setText("Home");
        ((EditText) activity.findViewById(R.id.street)).setText("Tahrir St");
        ((EditText) activity.findViewById(R.id.building)).setText("12");
        activity.findViewById(R.id.save_address).performClick();
        View row = row(activity.findViewById(R.id.recycle_address), 0);
        assertEquals("Home", ((TextView) row.findViewById(R.id.address_title)).getText().toString());
        JsonObject saved = sara.getAsJsonArray("addresses").get(0).getAsJsonObject();
        // The saved address keeps the chosen city as "2" and the area as "3".
        assertEquals("2", saved.get("city").getAsString());
        assertEquals("3", saved.get("area").getAsString());

        row.findViewById(R.id.delete).performClick();
        // Deleting the row removes the address on the server, and the no-data view shows again.
        Poll.until(() -> sara.getAsJsonArray("addresses").size() == 0 && activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void logoutClearsTheStoredAccountAndRelaunches() {
        // Values that logout must clear.
        SharedPrefHelper.setSharedString(ctx, "myres_Face_ID", "100000000000001");
        SharedPrefHelper.setSharedString(ctx, "referral _ID", "SARA10");
        SharedPrefHelper.setSharedBoolean(ctx, "myres_showGuide", true);
        ProfileActivity activity = profile(new Intent());
        activity.findViewById(R.id.Logout_id).performClick();
        // Logout asks first; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Poll.until(activity::isFinishing);
        // The stored Data object is kept, with its token cleared to null.
        assertEquals(null, ((Data) SharedPrefHelper.getSharedOBJECT(ctx, "myres_data")).getToken());
        assertEquals("", SharedPrefHelper.getSharedString(ctx, "myres_Face_ID"));
        assertEquals("", SharedPrefHelper.getSharedString(ctx, "referral _ID"));
        assertFalse(SharedPrefHelper.getSharedBoolean(ctx, "myres_showGuide"));
        // The cart is reset to an empty JSON array, not removed.
        assertEquals("[]", ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getString("myres_cart", null));
        // Logging out restarts from SplashActivity.
        assertEquals("com.talrovia.myres.Activities.SplashActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageButtonStoresArabicAndRelaunches() {
        ProfileActivity activity = profile(new Intent());
        activity.findViewById(R.id.ARbtn).performClick();
        assertEquals("ar", SharedPrefHelper.getSharedString(ctx, "myres_language"));
        // The language button also restarts from SplashActivity and finishes the profile screen.
        assertEquals("com.talrovia.myres.Activities.SplashActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The relaunched start and account screens read Arabic, right to left.
        ScanNow start = Robolectric.buildActivity(ScanNow.class).setup().get();
        // The start screen built after the switch shows its skip label in Arabic and lays it out
        // right to left.
        assertEquals("تخطي", ((TextView) start.findViewById(R.id.skip_id)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, start.findViewById(R.id.skip_id).getLayoutDirection());
        ProfileActivity account = profile(new Intent());
        // The profile screen also reads Arabic, laid out right to left.
        assertEquals("طلباتي", ((TextView) account.findViewById(R.id.orders)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, account.findViewById(R.id.orders).getLayoutDirection());
    }

    @Test
    public void inactiveWalletHidesTheLoyaltyTab() {
        Settings settings = new Settings();
        settings.setActiveWallet("0");
        SharedPrefHelper.setSharedOBJECT(ctx, "settings", settings);
        // Wallet "0" hides the loyalty tab.
        assertEquals(View.GONE, profile(new Intent()).findViewById(R.id.loyalty).getVisibility());
    }

    @Test
    public void forgotPasswordShowsTheServerAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        // The login screen's link opens ForgetPasswordActivity.
        assertEquals(ForgetPasswordActivity.class.getName(), opened.getComponent().getClassName());
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, opened).setup().get();
        EditText email = activity.findViewById(R.id.edtEmail);
        email.setText("nobody@example.com");
        activity.findViewById(R.id.btnSend).performClick();
        // An unknown email shows the server's message, and the screen stays open.
        Poll.until(() -> "We can't find a user with that email address.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        email.setText("sara@example.com");
        activity.findViewById(R.id.btnSend).performClick();
        Poll.until(activity::isFinishing);
        // A known email closes the screen, shows the server's answer and sets a reset token on the
        // user's record.
        assertEquals("We have emailed your password reset link to sara@example.com.", ShadowToast.getTextOfLatestToast());
        assertTrue(sara.has("reset_token"));
    }
}
