/*
 * Turns the stored cart into an order and, when online payment is chosen, carries that order
 * through payment. onCreate reads the cart and the allowed payment options, and placeOrder sends
 * the order with one of three server calls. A reply callback then shows the thank-you card for
 * cash, or opens the card screen under request code 100. onActivityResult reports the card outcome
 * to the server, or hands the order to the payment library, whose receipt PaymentReport reports
 * the same way. ORDER_ID, ORDER_CODE, SDK_TOKEN, Check and Check_out are state that the reply
 * classes write directly through their owner reference.
 */
package com.talrovia.myres.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.mylibrary.FawrySdk;
import com.app.mylibrary.models.FawryLaunchModel;
import com.app.mylibrary.models.LaunchCustomerModel;
import com.app.mylibrary.models.LaunchMerchantModel;
import com.app.mylibrary.models.PayableItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.CheckOutModel.CheckOutResponse;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.OrderDetailsModel.OrderDetailsResponse;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.FawryResponse;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Places the cart as an order (orders/create) and, for "online", takes the card payment and
 * reports it. The replies are handled by NewOrderReply, NewTableOrderReply, RepeatedOrderReply
 * and RepeatedTableOrderReply.
 */
public class CheckOutQrActivity extends AppCompatActivity {
    /**
     * Null until the server accepts an order. Once set, every later placeOrder re-sends the order
     * under this id instead of creating a new one, which is how a retry after a failed or
     * cancelled payment works.
     */
    Integer ORDER_ID;
    /**
     * Order code from the server, shown on the thank-you card and passed to the payment library as
     * the merchant's reference for this order.
     */
    String ORDER_CODE;
    /**
     * Token from the order reply, kept for the later paid, cancelled or library-payment report of
     * the same order.
     */
    String SDK_TOKEN;
    /**
     * Tag of the checked payment option ("cash", "online" or any key the intent listed). It is
     * read when checkout is tapped, and again by the replies to decide whether a card payment
     * follows.
     */
    String Check = "cash";
    /**
     * Becomes "done" once an order is complete, which changes what back does.
     */
    String When_Press_back = "";
    /**
     * Guards against double submission. It is cleared when an order is sent and set again only by
     * a refused or failed reply or an unfinished payment, so taps in between do nothing.
     */
    boolean Check_out = true;
    TextView Totaltxt, OrderCodetxt;
    View cardViewThank, viewV;
    ProgressBar prog;
    /**
     * Lines read from the "myres_cart" preference; cleared and saved back empty when an order
     * completes.
     */
    ArrayList<CartModel> CartList = new ArrayList<>();
    RadioGroup Payments;
    EditText Notes;
    Button CheckOut, BackToMenu;
    FrameLayout imageViewBack;
    /**
     * Coupon code from the launching intent, sent unchanged with every order call; it may be null.
     */
    String Coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LanguageHelper().initLanguage(this, false);
        setContentView(R.layout.activity_check_out_qr);
        Totaltxt = findViewById(R.id.total);
        OrderCodetxt = findViewById(R.id.order_code);
        cardViewThank = findViewById(R.id.card_thank);
        viewV = findViewById(R.id.viewV);
        prog = findViewById(R.id.prog);
        Payments = findViewById(R.id.payments);
        Notes = findViewById(R.id.notes);
        CheckOut = findViewById(R.id.checkout);
        BackToMenu = findViewById(R.id.back_to_menu);
        imageViewBack = findViewById(R.id.imageViewBack);

        // The cart is a JSON list in the app's private preferences, stored under the package name.
        // A missing entry makes Gson return null, so the list simply stays empty.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        ArrayList<CartModel> stored = new Gson().fromJson(sharedPreferences.getString("myres_cart", null), type);
        if (stored != null) {
            CartList.addAll(stored);
        }
        Coupon = getIntent().getStringExtra("coupon");
        // Starts from the negated "discount" extra (default 0) and adds each line's total. For
        // example, a discount of 5 with lines of 20 and 12.5 gives 27.50.
        float total = -getIntent().getFloatExtra("discount", 0);
        for (CartModel cartModel : CartList) {
            total += cartModel.getTotalPrice();
        }
        // Plain digits with a dot: the callbacks read this text back with Float.valueOf.
        Totaltxt.setText(String.format(Locale.ENGLISH, "%.2f", total));

        // With no "options" extra, or an empty one, cash is the only choice offered.
        ArrayList<String> options = getIntent().getStringArrayListExtra("options");
        if (options == null || options.isEmpty()) {
            options = new ArrayList<>();
            options.add("cash");
        }
        for (String option : options) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(paymentName(option));
            // The tag, not the shown text, carries the option key; the text is only the label from
            // paymentName.
            radioButton.setTag(option);
            Payments.addView(radioButton);
        }
        // The first option starts checked, so the click handler finds a checked button.
        Payments.check(Payments.getChildAt(0).getId());

        imageViewBack.setOnClickListener(v -> onBackPressed());
        BackToMenu.setOnClickListener(v -> onBackPressed());
        // Check must be set at tap time, before placeOrder runs, because the replies read it to
        // choose between the card screen and the thank-you card.
        CheckOut.setOnClickListener(v -> {
            if (!Check_out) return;
            Check = (String) findViewById(Payments.getCheckedRadioButtonId()).getTag();
            placeOrder();
        });
    }

    /**
     * Label for an option key: "cash" and "online" get string resources, and any other key is
     * shown as it stands.
     */
    private String paymentName(String option) {
        switch (option) {
            case "cash":
                return getString(R.string.pay_cash);
            case "online":
                return getString(R.string.pay_online);
            default:
                return option;
        }
    }

    /**
     * Login token kept in "myres_data"; null when no login data is stored.
     */
    private String apiToken() {
        Data data = (Data) SharedPrefHelper.getSharedOBJECT(this, "myres_data");
        return data == null ? null : data.getToken();
    }

    /**
     * Sends the cart lines as one JSON string. A table from a scanned QR code goes with the
     * table variant; an order whose online payment was cancelled is placed again under its id.
     */
    void placeOrder() {
        // From here until a reply arrives, the button ignores taps and the dimming view and
        // spinner stay shown.
        Check_out = false;
        viewV.setVisibility(View.VISIBLE);
        prog.setVisibility(View.VISIBLE);
        List<Map<String, Object>> items = new ArrayList<>();
        for (CartModel cartModel : CartList) {
            // LinkedHashMap keeps insertion order, so each line serializes with info_id first and
            // special last.
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("info_id", cartModel.getInfoId());
            line.put("quantity", cartModel.getQuantity());
            line.put("options", cartModel.getOptions());
            line.put("extras", cartModel.getExtras());
            line.put("choices", cartModel.getChoices());
            line.put("section_id", cartModel.getSectionId());
            line.put("offer", cartModel.getOffer());
            line.put("special", cartModel.getSpecial());
            items.add(line);
        }
        String itemsJson = new Gson().toJson(items);
        // Area and branch ids go as strings, or as null when the stored area or restaurant is
        // missing.
        Area area = (Area) SharedPrefHelper.getSharedOBJECTAREA(this, "location");
        Restaurant restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(this, "rest_object");
        String areaId = area == null ? null : String.valueOf(area.getId());
        String branch = restaurant == null ? null : String.valueOf(restaurant.getId());
        String room = SharedPrefHelper.getSharedString(this, "room_id");
        // A non-empty stored room id makes the order "dine_in" and sends it with the room.
        // Otherwise it is "takeaway".
        boolean table = room != null && !room.isEmpty();
        String deliveryType = table ? "dine_in" : "takeaway";
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String notes = Notes.getText().toString();
        String token = apiToken();

        // A known ORDER_ID means this order was already accepted, so it is sent again under that
        // id. The reply class is still chosen by whether it is a table order.
        if (ORDER_ID != null) {
            Call<CheckOutResponse> call = RetrofitClient.getInstance().getApi()
                    .CheckOutAPIForMyresQR(token, String.valueOf(ORDER_ID), deliveryType, Check, null, null, null,
                            areaId, branch, itemsJson, Coupon, deviceId, notes, null, null, null, null, null);
            if (table) {
                call.enqueue(new RepeatedTableOrderReply(this));
            } else {
                call.enqueue(new RepeatedOrderReply(this));
            }
        } else if (table) {
            // The table call also carries the literal "table", the room id and the stored
            // "menu_ID_QR" value.
            RetrofitClient.getInstance().getApi()
                    .CheckOutAPIForTanoak(token, "table", room, SharedPrefHelper.getSharedString(this, "menu_ID_QR"),
                            deliveryType, Check, null, null, null, areaId, branch, itemsJson, Coupon, deviceId, notes,
                            null, null, null, null, null)
                    .enqueue(new NewTableOrderReply(this));
        } else {
            // A plain new order, with no table and no earlier id.
            RetrofitClient.getInstance().getApi()
                    .CheckOutAPI(token, deliveryType, Check, null, null, null, areaId, branch, itemsJson, Coupon,
                            deviceId, notes, null, null, null, null, null)
                    .enqueue(new NewOrderReply(this));
        }
    }

    // Handles the result of placing a checkout order.
    static class NewOrderReply implements Callback<CheckOutResponse> {
        /**
         * The activity whose fields this reply updates, held for as long as the call is pending.
         */
        private final CheckOutQrActivity owner;

        NewOrderReply(CheckOutQrActivity activity) {
            this.owner = activity;
        }

        /**
         * There are three outcomes. An accepted order (a body with response true) goes on to
         * payment or completion. A refused order shows the server's messages, and a missing body
         * shows the generic error text; both of these re-enable checkout.
         */
        @Override
        public void onResponse(Call<CheckOutResponse> call, Response<CheckOutResponse> response) {
            if (response.body() != null) {
                if (response.body().getResponse()) {
                    // Stored before branching, so a later retry reuses this id and the thank-you
                    // card can show the code.
                    owner.ORDER_ID = response.body().getData().getOrderId();
                    owner.ORDER_CODE = response.body().getData().getOrderCode();
                    String sdkToken = response.body().getData().getSDKTOKEN();
                    if (owner.Check.equals("online")) {
                        Intent intent = new Intent(owner, CollectCardInfoActivity.class);
                        // The amount is re-read from the total text and formatted again with two
                        // decimals in English digits, e.g. "27.50". onCreate wrote the total in
                        // that form so Float.valueOf can parse it here.
                        intent.putExtra("amount", String.format(Locale.ENGLISH,
                                "%.2f", Float.valueOf(owner.Totaltxt.getText().toString())));
                        // The dimming view and spinner stay up, and checkout stays blocked, while
                        // the card screen is open. onActivityResult continues the flow under
                        // request code 100.
                        owner.startActivityForResult(intent, 100);
                        owner.SDK_TOKEN = sdkToken;
                    } else {
                        // A non-online order is done here: the cart is emptied both in memory and
                        // in storage, so it is not offered again.
                        owner.slideToTop(owner.cardViewThank);
                        owner.CartList.clear();
                        SharedPrefHelper.saveData(owner, owner.CartList, "myres_cart");
                        owner.When_Press_back = "done";
                    }
                } else {
                    owner.viewV.setVisibility(View.GONE);
                    owner.prog.setVisibility(View.GONE);
                    owner.Check_out = true;
                    Toast.makeText(owner, response.body().getMessages(), Toast.LENGTH_SHORT).show();
                }
            } else {
                owner.viewV.setVisibility(View.GONE);
                owner.prog.setVisibility(View.GONE);
                owner.Check_out = true;
                Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * No answer at all, such as a network error: the stored order state is left as it was and
         * checkout is enabled again.
         */
        @Override
        public void onFailure(Call<CheckOutResponse> call, Throwable t) {
            Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            owner.Check_out = true;
            owner.viewV.setVisibility(View.GONE);
            owner.prog.setVisibility(View.GONE);
        }
    }

    // Handles the result of placing a checkout order.
    static class NewTableOrderReply implements Callback<CheckOutResponse> {
        /**
         * Answers the new table-order call with the same steps as NewOrderReply.
         */
        private final CheckOutQrActivity owner;

        NewTableOrderReply(CheckOutQrActivity activity) {
            this.owner = activity;
        }

        @Override
        public void onResponse(Call<CheckOutResponse> call, Response<CheckOutResponse> response) {
            if (response.body() != null) {
                if (response.body().getResponse()) {
                    owner.ORDER_ID = response.body().getData().getOrderId();
                    owner.ORDER_CODE = response.body().getData().getOrderCode();
                    String sdkToken = response.body().getData().getSDKTOKEN();
                    if (owner.Check.equals("online")) {
                        Intent intent = new Intent(owner, CollectCardInfoActivity.class);
                        intent.putExtra("amount", String.format(Locale.ENGLISH,
                                "%.2f", Float.valueOf(owner.Totaltxt.getText().toString())));
                        owner.startActivityForResult(intent, 100);
                        owner.SDK_TOKEN = sdkToken;
                    } else {
                        owner.slideToTop(owner.cardViewThank);
                        owner.CartList.clear();
                        SharedPrefHelper.saveData(owner, owner.CartList, "myres_cart");
                        owner.When_Press_back = "done";
                    }
                } else {
                    owner.viewV.setVisibility(View.GONE);
                    owner.prog.setVisibility(View.GONE);
                    owner.Check_out = true;
                    Toast.makeText(owner, response.body().getMessages(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                owner.Check_out = true;
                owner.viewV.setVisibility(View.GONE);
                owner.prog.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<CheckOutResponse> call, Throwable t) {
            Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            owner.Check_out = true;
            owner.viewV.setVisibility(View.GONE);
            owner.prog.setVisibility(View.GONE);
        }
    }

    // Handles the result of placing a checkout order.
    static class RepeatedOrderReply implements Callback<CheckOutResponse> {
        /**
         * Answers a re-sent order; on success, the server's id and code overwrite the stored ones.
         */
        private final CheckOutQrActivity owner;

        RepeatedOrderReply(CheckOutQrActivity activity) {
            this.owner = activity;
        }

        @Override
        public void onResponse(Call<CheckOutResponse> call, Response<CheckOutResponse> response) {
            if (response.body() != null) {
                if (response.body().getResponse()) {
                    owner.ORDER_ID = response.body().getData().getOrderId();
                    owner.ORDER_CODE = response.body().getData().getOrderCode();
                    String sdkToken = response.body().getData().getSDKTOKEN();
                    if (owner.Check.equals("online")) {
                        Intent intent = new Intent(owner, CollectCardInfoActivity.class);
                        intent.putExtra("amount", String.format(Locale.ENGLISH,
                                "%.2f", Float.valueOf(owner.Totaltxt.getText().toString())));
                        owner.startActivityForResult(intent, 100);
                        owner.SDK_TOKEN = sdkToken;
                    } else {
                        owner.slideToTop(owner.cardViewThank);
                        owner.CartList.clear();
                        SharedPrefHelper.saveData(owner, owner.CartList, "myres_cart");
                        owner.When_Press_back = "done";
                    }
                } else {
                    owner.viewV.setVisibility(View.GONE);
                    owner.prog.setVisibility(View.GONE);
                    owner.Check_out = true;
                    Toast.makeText(owner, response.body().getMessages(), Toast.LENGTH_SHORT).show();
                }
            } else {
                owner.viewV.setVisibility(View.GONE);
                owner.prog.setVisibility(View.GONE);
                owner.Check_out = true;
                Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<CheckOutResponse> call, Throwable t) {
            Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            owner.Check_out = true;
            owner.viewV.setVisibility(View.GONE);
            owner.prog.setVisibility(View.GONE);
        }
    }

    // Handles the result of placing a checkout order.
    static class RepeatedTableOrderReply implements Callback<CheckOutResponse> {
        /**
         * Answers a re-sent table order, with the same steps as the other replies.
         */
        private final CheckOutQrActivity owner;

        RepeatedTableOrderReply(CheckOutQrActivity activity) {
            this.owner = activity;
        }

        @Override
        public void onResponse(Call<CheckOutResponse> call, Response<CheckOutResponse> response) {
            if (response.body() != null) {
                if (response.body().getResponse()) {
                    owner.ORDER_ID = response.body().getData().getOrderId();
                    owner.ORDER_CODE = response.body().getData().getOrderCode();
                    String sdkToken = response.body().getData().getSDKTOKEN();
                    if (owner.Check.equals("online")) {
                        Intent intent = new Intent(owner, CollectCardInfoActivity.class);
                        intent.putExtra("amount", String.format(Locale.ENGLISH,
                                "%.2f", Float.valueOf(owner.Totaltxt.getText().toString())));
                        owner.startActivityForResult(intent, 100);
                        owner.SDK_TOKEN = sdkToken;
                    } else {
                        owner.slideToTop(owner.cardViewThank);
                        owner.CartList.clear();
                        SharedPrefHelper.saveData(owner, owner.CartList, "myres_cart");
                        owner.When_Press_back = "done";
                    }
                } else {
                    owner.viewV.setVisibility(View.GONE);
                    owner.prog.setVisibility(View.GONE);
                    owner.Check_out = true;
                    Toast.makeText(owner, response.body().getMessages(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                owner.Check_out = true;
                owner.viewV.setVisibility(View.GONE);
                owner.prog.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<CheckOutResponse> call, Throwable t) {
            Toast.makeText(owner, owner.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
            owner.Check_out = true;
            owner.viewV.setVisibility(View.GONE);
            owner.prog.setVisibility(View.GONE);
        }
    }

    /** Brings the thank-you card up from the bottom over the dimmed screen. */
    void slideToTop(View view) {
        // The spinner goes, but viewV stays visible behind the card.
        prog.setVisibility(View.GONE);
        // The code line is left empty when the server returned no order code.
        OrderCodetxt.setText(ORDER_CODE == null ? "" : getString(R.string.order_code, ORDER_CODE));
        view.setVisibility(View.VISIBLE);
        // The card starts its own height plus 1000 pixels below its place and rises over half a
        // second. For example, a 300-pixel card starts 1300 pixels down.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight() + 1000, 0);
        animate.setDuration(500);
        view.startAnimation(animate);
    }

    /**
     * The card screen's answer: the payment is reported paid or cancelled with the order's token,
     * or the order is paid through the payment library.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the card screen's result, started with code 100, is handled here.
        if (requestCode != 100) return;
        // RESULT_FIRST_USER from the card screen means the order is to be paid through the payment
        // library instead.
        if (resultCode == RESULT_FIRST_USER) {
            payWithFawry();
            return;
        }
        // RESULT_OK reports the order paid. Any other code, including a plain back from the card
        // screen, reports it cancelled. Both reports use the order id and SDK token saved by the
        // reply.
        boolean paid = resultCode == RESULT_OK;
        Call<OrderDetailsResponse> call = paid
                ? RetrofitClient.getInstance().getApi().Payment_F_API(String.valueOf(ORDER_ID), apiToken(), SDK_TOKEN)
                : RetrofitClient.getInstance().getApi().Payment_cancel_API(String.valueOf(ORDER_ID), apiToken(), SDK_TOKEN);
        // PaymentReport uses the paid flag to decide whether a good answer completes the order.
        call.enqueue(new PaymentReport(paid));
    }

    /** Opens the payment library with the order's items; its receipt is reported as the payment. */
    void payWithFawry() {
        // Each cart line becomes one charge item: the info id as text, the English name, the
        // quantity, the unit price as two-decimal English text, a tax of 0 and the special
        // request.
        ArrayList<PayableItem> items = new ArrayList<>();
        for (CartModel cartModel : CartList) {
            items.add(new PayableItem(String.valueOf(cartModel.getInfoId()), cartModel.getNameEn(), cartModel.getQuantity(),
                    String.format(Locale.ENGLISH, "%.2f", cartModel.getPrice()), 0.0, null, null, cartModel.getSpecial(), null));
        }
        // Needs stored login data, because the customer's name, phone and email are read from it.
        Data data = (Data) SharedPrefHelper.getSharedOBJECT(this, "myres_data");
        LaunchCustomerModel customer = new LaunchCustomerModel(data.getUser().getUserName(), data.getUser().getPhone(),
                data.getUser().getEmail(), null);
        // The order code serves as the merchant's reference, tying the library's payment to this
        // order; the payment-method argument is ALL.
        FawryLaunchModel model = new FawryLaunchModel(customer,
                new LaunchMerchantModel(getString(R.string.fawry_merchant_code), ORDER_CODE), getString(R.string.fawry_secret_code),
                items, FawrySdk.PaymentMethods.ALL, false, false, null, null, null, null, null, null, false, true,
                null, null, null, null);
        // The library gets Arabic only when the stored language is "ar". Launching it clears the
        // library's state from any earlier launch first.
        FawrySdk.launchSDK(this, FawrySdk.LaunchMode.PAYMENT,
                SharedPrefHelper.getSharedString(this, "myres_language").equals("ar") ? FawrySdk.Languages.ARABIC : FawrySdk.Languages.ENGLISH,
                model, new FawrySdk.FawrySdkCallbacks() {
                    @Override
                    public void onSuccess(String msg, Object receipt) {
                        // The receipt is turned to text and parsed as JSON into FawryResponse. Its
                        // reference number and payment method go to the server together with the
                        // order id and token.
                        FawryResponse fawryResponse = new Gson().fromJson(String.valueOf(receipt), FawryResponse.class);
                        RetrofitClient.getInstance().getApi().Payment_Fawry_API(String.valueOf(ORDER_ID), apiToken(), SDK_TOKEN,
                                fawryResponse.getReferenceNumber(), fawryResponse.getPaymentMethod()).enqueue(new PaymentReport(true));
                    }

                    // A failed or abandoned library payment leaves the order unpaid and enables
                    // checkout again.
                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(CheckOutQrActivity.this, getString(R.string.payment_cancelled), Toast.LENGTH_SHORT).show();
                        paymentNotDone();
                    }
                });
    }

    /** The server's answer to a payment report: a paid order completes, anything else may be retried. */
    private class PaymentReport implements Callback<OrderDetailsResponse> {
        /**
         * True for paid and library reports, false for cancel reports.
         */
        private final boolean paid;

        PaymentReport(boolean paid) {
            this.paid = paid;
        }

        /**
         * Only a paid report with an accepted answer completes the order. A cancel report always
         * lands in the else branch with the cancelled text, and a refused paid report shows the
         * generic error.
         */
        @Override
        public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
            if (paid && response.body() != null && response.body().getResponse()) {
                slideToTop(cardViewThank);
                CartList.clear();
                SharedPrefHelper.saveData(CheckOutQrActivity.this, CartList, "myres_cart");
                When_Press_back = "done";
            } else {
                Toast.makeText(CheckOutQrActivity.this, getString(paid ? R.string.wrong_ther : R.string.payment_cancelled),
                        Toast.LENGTH_SHORT).show();
                paymentNotDone();
            }
        }

        /**
         * A network failure of any report keeps the order open for another try.
         */
        @Override
        public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
            Toast.makeText(CheckOutQrActivity.this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            paymentNotDone();
        }
    }

    /** The order stays unpaid; the user may try again, which places the same order again. */
    void paymentNotDone() {
        // Undoes what placeOrder showed and blocked. ORDER_ID stays set, so the next tap re-sends
        // the same order.
        viewV.setVisibility(View.GONE);
        prog.setVisibility(View.GONE);
        Check_out = true;
    }

    @Override
    public void onBackPressed() {
        // After a completed order, back returns past the (now empty) cart.
        if (When_Press_back.equals("done")) {
            // RESULT_OK tells the launching screen that the order went through.
            setResult(RESULT_OK);
            finish();
        } else {
            // Until completion, including while a card payment is pending, back keeps its default
            // behaviour.
            super.onBackPressed();
        }
    }
}
