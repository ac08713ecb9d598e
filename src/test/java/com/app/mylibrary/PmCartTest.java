/*
 * Launches CART with the order's mockData flag on and checks the cart screen: its three rows, the
 * first row's name and count, and the total as plus and minus are tapped. The cart shows three
 * rows although the order holds a single item, so the rows come from the library's own data.
 */
package com.app.mylibrary;

import android.view.View;

import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.cart_module.cart_frag.CartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The cart (CART launch, the library's cart data): rows, quantities and the running total. */
@RunWith(RobolectricTestRunner.class)
public class PmCartTest extends PmSupport {
    @Test
    public void showsTheItemsAndKeepsTheTotalAsQuantitiesChangeNeverBelowOne() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.CART, order(false, null, true, true));
        CartFragment cart = awaitScreen(activity, CartFragment.class);
        View root = cart.requireView();
        View burger = rows(root, R.id.rvCart, 3).getChildAt(0);
        assertEquals("Classic Burger", text(burger, R.id.tvProductName));
        assertEquals("2", text(burger, R.id.tvCount));
        assertEquals("Total: 425.50", text(root, R.id.tvTotal));

        // Going from two burgers to three raises the total by 120.00 (425.50 to 545.50), so one
        // burger counts 120.00 in the total.
        click(burger, R.id.ivAdd);
        assertEquals("3", text(rows(root, R.id.rvCart, 3).getChildAt(0), R.id.tvCount));
        assertEquals("Total: 545.50", text(root, R.id.tvTotal));

        click(rows(root, R.id.rvCart, 3).getChildAt(1), R.id.ivMinus); // one crispers stays one
        assertEquals("1", text(rows(root, R.id.rvCart, 3).getChildAt(1), R.id.tvCount));
        assertEquals("Total: 545.50", text(root, R.id.tvTotal));
        // Going from three burgers back to two takes the same 120.00 off, returning the total to
        // 425.50.
        click(rows(root, R.id.rvCart, 3).getChildAt(0), R.id.ivMinus);
        assertEquals("Total: 425.50", text(root, R.id.tvTotal));
    }
}
