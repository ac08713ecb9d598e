/*
 * Covers the LOYALTY_POINTS flows with a signed-in customer: the balance, a voucher purchase, both
 * histories, the retry of a failed page and the expired-session message. The first two tests go
 * through the screens. The retry test builds LoyaltyViewModel over a proxy ApiHelper and watches
 * its LiveData with no screen at all. Points spent in one launch show up in a later launch of the
 * same test, so the server keeps the balance between launches.
 */
package com.app.mylibrary;

import android.view.View;

import com.app.mylibrary.models.FawryLaunchModel;
import com.app.mylibrary.network.ApiHelper;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.loyalty_points.CreateVoucherFragment;
import com.app.mylibrary.ui.loyalty_points.LoyaltyPointsFragment;
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyRepository;
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel;
import com.app.mylibrary.ui.loyalty_points.points.PointsHistoryFragment;
import com.app.mylibrary.ui.loyalty_points.voucher.VouchersHistoryFragment;
import com.app.mylibrary.utils.Status;
import com.talrovia.testsupport.Poll;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Loyalty (LOYALTY_POINTS launch, signed-in customer): balance, buying a voucher with points, the paged histories. */
@RunWith(RobolectricTestRunner.class)
public class PmLoyaltyTest extends PmSupport {
    @Test
    public void showsTheBalanceBuysAVoucherAndListsIt() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.LOYALTY_POINTS, order(true, null, true, false));
        LoyaltyPointsFragment points = awaitScreen(activity, LoyaltyPointsFragment.class);
        Poll.until(() -> "400 points".equals(text(points.requireView(), R.id.tvPointsBalance)));
        // 400 points worth 100.00 EGP puts one EGP at four points, which matches the 200-point
        // voucher worth 50.0 below.
        assertEquals("Worth 100.00 EGP", text(points.requireView(), R.id.tvPointsValue));

        click(points.requireView(), R.id.tvBuyVoucher);
        CreateVoucherFragment buy = awaitScreen(activity, CreateVoucherFragment.class);
        View offers = buy.requireView();
        // The third offer costs more than the 400-point balance, so it is refused and the balance
        // stays whole for the next purchase.
        click(rows(offers, R.id.rvVouchersValues, 3).getChildAt(2), R.id.btn_create_voucher); // 1000 points
        Poll.until(() -> "Not enough points".equals(toast()));
        click(rows(offers, R.id.rvVouchersValues, 3).getChildAt(0), R.id.btn_create_voucher); // 200 points
        Poll.until(() -> text(offers, R.id.tvVoucherResult).startsWith("Voucher V"));
        // The promo code is the second word of the result. It is kept to compare with the history
        // row later.
        String promoCode = text(offers, R.id.tvVoucherResult).split(" ")[1];
        assertEquals("Voucher " + promoCode + " for 50.0", text(offers, R.id.tvVoucherResult));

        // A fresh launch reads the balance again: 400 less the 200 just spent.
        BaseActivity again = launch(FawrySdk.LaunchMode.LOYALTY_POINTS, order(true, null, true, false));
        View balance = awaitScreen(again, LoyaltyPointsFragment.class).requireView();
        Poll.until(() -> "200 points".equals(text(balance, R.id.tvPointsBalance))); // the points left
        click(balance, R.id.tvVouchersHistory);
        VouchersHistoryFragment vouchers = awaitScreen(again, VouchersHistoryFragment.class);
        View row = rows(vouchers.requireView(), R.id.rvHistory, 1).getChildAt(0);
        assertEquals(promoCode, text(row, R.id.tvHistoryTitle));
        assertEquals("50.0 EGP", text(row, R.id.tvHistoryValue));
        assertEquals(View.GONE, vouchers.requireView().findViewById(R.id.tvLoadMore).getVisibility());
    }

    @Test
    public void pointsHistoryLoadsAPageAtATimeUntilAllAreShown() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.LOYALTY_POINTS, order(true, null, true, false));
        click(awaitScreen(activity, LoyaltyPointsFragment.class).requireView(), R.id.tvPointsHistory);
        PointsHistoryFragment history = awaitScreen(activity, PointsHistoryFragment.class);
        View view = history.requireView();
        // The first page brings ten entries, and Load more is visible because more remain.
        assertEquals("Order 1011", text(rows(view, R.id.rvHistory, 10).getChildAt(0), R.id.tvHistoryTitle));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvLoadMore).getVisibility());

        // The second page adds two, for twelve in all. With none left, Load more is hidden.
        click(view, R.id.tvLoadMore);
        View last = rows(view, R.id.rvHistory, 12).getChildAt(11);
        assertEquals("Welcome points", text(last, R.id.tvHistoryTitle));
        assertEquals("100", text(last, R.id.tvHistoryValue));
        assertEquals(View.GONE, view.findViewById(R.id.tvLoadMore).getVisibility());
    }

    @Test
    public void aFailedHistoryPageIsAskedForAgain() {
        List<Object> pages = new ArrayList<>();
        // Every ApiHelper call, whatever the method, records its third argument and fails with an
        // IOException, so both histories end in ERROR.
        ApiHelper offline = (ApiHelper) Proxy.newProxyInstance(ApiHelper.class.getClassLoader(), new Class<?>[]{ApiHelper.class},
                (proxy, method, args) -> { pages.add(args[2]); return Single.error(new IOException("offline")); });
        LoyaltyViewModel model = new LoyaltyViewModel(new LoyaltyRepository(offline));
        model.getLoyaltyPoints();
        model.getLoyaltyVouchers();
        Poll.until(() -> model.getLoyaltyPointsHistory().getValue().getStatus() == Status.ERROR
                && model.getLoyaltyVouchersHistory().getValue().getStatus() == Status.ERROR);
        model.getLoyaltyPoints();
        model.getLoyaltyVouchers();
        // All four requests carry 0 in that argument, so after the errors the same first page is
        // asked for again rather than the next one.
        assertEquals(Arrays.asList(0, 0, 0, 0), pages);
    }

    @Test
    public void aStaleTokenIsToldAsAnExpiredSession() {
        FawryLaunchModel model = order(true, null, true, false);
        // A token the server does not know makes the screen show the session-expired string as a
        // toast.
        model.getLaunchCustomerModel().setCustomerToken("tok-stale");
        BaseActivity activity = launch(FawrySdk.LaunchMode.LOYALTY_POINTS, model);
        awaitScreen(activity, LoyaltyPointsFragment.class);
        Poll.until(() -> activity.getString(R.string.session_expired_error).equals(toast()));
    }
}
