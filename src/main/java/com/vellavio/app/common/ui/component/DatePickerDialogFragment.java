/*
 * Shows a DatePickerDialog for a Calendar passed in its arguments and posts a
 * DatePickerDialogEvent on the main thread for either a chosen date or a cancel. The arguments
 * must hold a Calendar under calendarKey and an int under indexKey.
 */
package com.vellavio.app.common.ui.component;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.vellavio.PlatApplication;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;

import java.util.Calendar;

import javax.inject.Inject;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static String calendarKey = "BUNDLE_CALENDER_KEY";
    private static String indexKey = "BUNDLE_INDEX_KEY";

    @Inject
    Bus bus;

    @Override
    public void onCancel(DialogInterface dialog) {
        BusUtils.postOnMainThread(bus, DatePickerDialogEvent.ofCancel(getArguments().getInt(indexKey)));
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injecting here sets bus before onCancel or onDateSet can run.
        PlatApplication.from(getActivity()).inject(this);
        Calendar calendar = (Calendar) getArguments().getSerializable(calendarKey);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month is passed on as the dialog reports it, zero-based.
        BusUtils.postOnMainThread(bus, DatePickerDialogEvent.ofDate(year, month, day, getArguments().getInt(indexKey)));
    }

}
