/*
 * Robolectric tests for the library's payment screens: the picker activity returning the chosen
 * row, the delete sheet's confirm callback, bottom sheets after their host is recreated, and the
 * app loader and OTP dialogs across host activities. Each test builds its own host with
 * Robolectric, drives views with performClick and waits for asynchronous UI work through
 * Poll.until. The loader is held by a shared singleton, so both tests that show it dismiss it at
 * the end, leaving no loader showing for the next test.
 */
package com.app.mylibrary.paying;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.LibApplication;
import com.app.mylibrary.R;
import com.app.mylibrary.models.CardDetail;
import com.app.mylibrary.models.PickerModel;
import com.app.mylibrary.ui.activities.picker_activity.PickerActivity;
import com.app.mylibrary.ui.common.DeleteBottomSheet;
import com.app.mylibrary.ui.dialog_enter_otp.EnterOtp;
import com.app.mylibrary.ui.dialogs.choose_card.ChooseCardBS;
import com.app.mylibrary.utils.FawryUtils;
import com.talrovia.testsupport.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibApplication.class)
public class PayingScreensTest {

    @Test
    public void pickerReturnsThePositionOfTheTappedOption() {
        ArrayList<PickerModel> options = new ArrayList<>();
        options.add(new PickerModel(1, "Cairo", false));
        options.add(new PickerModel(2, "Giza", false));
        // ArrayList goes through the Serializable overload of putExtra; the picker reads its
        // options back from the "list" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class).putExtra("list", options);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvOptions);
        // RecyclerView creates row holders only after a layout pass, so the holder for position 1
        // can be null right after setup.
        Poll.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Tapping the row's clMain view marks it as chosen; btnSelect then finishes the picker
        // with that row's index.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clMain).performClick();
        picker.findViewById(R.id.btnSelect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The default of -1 keeps a missing "pos" extra from passing as position 0; here the
        // second option, index 1, must come back.
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("pos", -1));
    }

    @Test
    public void deleteSheetAsksBeforeItCallsBack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda record the call, since a captured local must be
        // effectively final.
        boolean[] deleted = {false};
        DeleteBottomSheet sheet = new DeleteBottomSheet(host, "Delete card", "Remove this card?", () -> deleted[0] = true);
        sheet.show(host.getSupportFragmentManager(), "delete");
        // show() only queues a fragment transaction, so the sheet has no view until that
        // transaction has run.
        Poll.until(() -> sheet.getView() != null);
        assertEquals("Delete card", PayingBase.text(sheet.requireView(), R.id.tvTitle));
        sheet.requireView().findViewById(R.id.tvConfirm).performClick();
        // Checked straight after the click, so the callback has to run synchronously inside the
        // confirm handler.
        assertTrue(deleted[0]);
    }

    @Test
    public void sheetsShownWhenTheActivityIsRecreatedAreRebuiltAndClosed() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Two sheets on one fragment manager, under the tags "delete" and "cards", so both end up
        // in its fragment list.
        new DeleteBottomSheet(host.get(), "Delete card", "Remove this card?", () -> { })
                .show(host.get().getSupportFragmentManager(), "delete");
        new ChooseCardBS(host.get(), new ArrayList<>(), new ChooseCardBS.ChooseCardBSCallback() {
            public void onCardSelected(CardDetail card) { }
            public void onNewCard() { }
        }).show(host.get().getSupportFragmentManager(), "cards");
        // Waits for both show transactions before recreating; otherwise the host could be rebuilt
        // with only one sheet added.
        Poll.until(() -> host.get().getSupportFragmentManager().getFragments().size() == 2);
        host.recreate();
        // The recreated host must end with no fragments, so sheets restored by the framework have
        // to dismiss themselves rather than stay open.
        Poll.until(() -> host.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void loaderAndOtpDialogOfADestroyedActivityAreBuiltAnewOnTheNext() {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FawryUtils.INSTANCE.showAppLoader(first.get());
        // Keeps the loader dialog built for the first host, to compare by identity after that host
        // is gone.
        Dialog loader = ShadowDialog.getLatestDialog();
        EnterOtp.Companion.showDialog(first.get(), otp -> { });
        Dialog otp = ShadowDialog.getLatestDialog();
        // Destroying the first host leaves both kept dialogs attached to a dead window.
        first.destroy();
        AppCompatActivity next = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FawryUtils.INSTANCE.showAppLoader(next);
        // assertNotSame compares references: the loader for the new host must be a new dialog, not
        // the one kept for the destroyed activity.
        assertNotSame(loader, ShadowDialog.getLatestDialog());
        EnterOtp.Companion.showDialog(next, code -> { });
        assertNotSame(otp, ShadowDialog.getLatestDialog());
        // Clears the singleton's loader so later tests start with none showing.
        FawryUtils.INSTANCE.dismissLoader();
    }

    @Test
    public void loaderShowsUntilItIsDismissed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FawryUtils.INSTANCE.showAppLoader(host);
        // isLoadingShowing reports the singleton's current loader, true between show and dismiss.
        assertTrue(FawryUtils.INSTANCE.isLoadingShowing());
        FawryUtils.INSTANCE.dismissLoader();
        assertFalse(FawryUtils.INSTANCE.isLoadingShowing());
    }
}
