/*
 * Dialog fragment that shows a date picker opened at today's date and passes the chosen date, as
 * text, to the profile form through a static call on EditProfileFragment.
 */
package com.talrovia.myres.Utilities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.talrovia.myres.Fragments.EditProfileFragment;

import java.util.Calendar;
import java.util.Locale;

/** Date picker for the birth date of the profile form: hands the picked date to EditProfileFragment. */
public class MyDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A Calendar in the default time zone supplies today's year, month and day as the start.
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(requireActivity(), this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months run from zero, hence month + 1. Locale.US keeps ASCII digits, and
        // months and days are padded to two places, so month 0 prints as 01.
        EditProfileFragment.mketext(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }
}
