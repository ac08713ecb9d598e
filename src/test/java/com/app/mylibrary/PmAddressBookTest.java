/*
 * Robolectric tests of the address book screen, each launched with a customer token whose book
 * holds one address. They cover listing, deleting after confirming through the bottom sheet,
 * opening a filled form to edit and an empty one to add, and the session-expired message for a
 * stale token.
 */
package com.app.mylibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.models.FawryLaunchModel;
import com.app.mylibrary.ui.BaseActivity;
import com.app.mylibrary.ui.address_module.add_address.AddAddressFragment;
import com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookFragment;
import com.app.mylibrary.ui.common.DeleteBottomSheet;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The address book (ADDRESS_BOOK launch with a customer token): list, delete after confirming, open add and edit. */
@RunWith(RobolectricTestRunner.class)
public class PmAddressBookTest extends PmSupport {
    @Test
    public void listsTheSavedAddressesAndDeletesOneAfterConfirming() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.ADDRESS_BOOK, order(true, null, true, false));
        MyAddressBookFragment book = awaitScreen(activity, MyAddressBookFragment.class);
        View row = rows(book.requireView(), R.id.rvAddresses, 1).getChildAt(0);
        assertEquals("Layla Hassan", text(row, R.id.tvName));
        // Address parts are shown joined by commas.
        assertEquals("12, 3, 7, Near the metro", text(row, R.id.tvAddress));

        click(row, R.id.ivDelete);
        // The sheet is added to the book's child fragments asynchronously, and its view is created
        // later still, so the test waits for each before confirming.
        Poll.until(() -> book.getChildFragmentManager().findFragmentByTag("DeleteBottomSheet") != null);
        DeleteBottomSheet sheet = (DeleteBottomSheet) book.getChildFragmentManager().findFragmentByTag("DeleteBottomSheet");
        Poll.until(() -> sheet.getView() != null);
        click(sheet.requireView(), R.id.tvConfirm);
        // After the confirmed delete, the list has no rows.
        rows(book.requireView(), R.id.rvAddresses, 0);
    }

    @Test
    public void opensTheAddressToEditAndAnEmptyOneToAdd() {
        BaseActivity activity = launch(FawrySdk.LaunchMode.ADDRESS_BOOK, order(true, null, true, false));
        MyAddressBookFragment book = awaitScreen(activity, MyAddressBookFragment.class);
        click(rows(book.requireView(), R.id.rvAddresses, 1).getChildAt(0), R.id.ivEdit);
        AddAddressFragment edit = awaitScreen(activity, AddAddressFragment.class);
        // The form fills its fields after it opens, so the test waits for the building value
        // before checking the rest.
        Poll.until(() -> "12".equals(text(edit.requireView(), R.id.etBuilding)));
        assertEquals("Nasr City", text(edit.requireView(), R.id.etCity));
        assertEquals("Abbas El Akkad", text(edit.requireView(), R.id.etStreet));
        assertEquals("Near the metro", text(edit.requireView(), R.id.etLandmark));

        // A fresh launch gives a second activity, so the add path starts from the book rather than
        // from the edit form.
        BaseActivity again = launch(FawrySdk.LaunchMode.ADDRESS_BOOK, order(true, null, true, false));
        MyAddressBookFragment book2 = awaitScreen(again, MyAddressBookFragment.class);
        rows(book2.requireView(), R.id.rvAddresses, 1);
        click(book2.requireView(), R.id.tvAddAddress);
        AddAddressFragment add = awaitScreen(again, AddAddressFragment.class);
        // The add form is told which screen opened it.
        assertEquals("ADDRESS_BOOK", add.requireArguments().getString("PREVIOUS_DESTINATION"));
        assertEquals("", text(add.requireView(), R.id.etBuilding));
    }

    @Test
    public void aStaleTokenIsToldAsAnExpiredSession() {
        FawryLaunchModel model = order(true, null, true, false);
        // A token the server no longer accepts, so loading the book must end in the
        // session-expired message.
        model.getLaunchCustomerModel().setCustomerToken("tok-stale");
        BaseActivity activity = launch(FawrySdk.LaunchMode.ADDRESS_BOOK, model);
        awaitScreen(activity, MyAddressBookFragment.class);
        Poll.until(() -> activity.getString(R.string.session_expired_error).equals(toast()));
    }
}
