/*
 * Shows a birthday date picker in an alert dialog and reports the chosen date on the Otto bus.
 * newInstance stores a preset date and a caller-chosen index in the arguments. onCreateDialog
 * injects the bus, inflates and binds the picker, presets it and limits its range. The OK button
 * posts a DatePickerDialogEvent carrying the date and that index, while closing only dismisses.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.DatePickerDialogEvent;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

public class TutorialPersonalBirthdayPickerFragment extends DialogFragment {


    @BindView(R.id.date_picker)
    DatePicker datePicker;

    @Inject
    Bus bus;

    /**
     * These are argument keys; onCreateDialog reads them, so the fragment must be built through
     * newInstance or that read fails.
     */
    private static String calendarKey = "BUNDLE_CALENDER_KEY";
    private static String indexKey = "BUNDLE_INDEX_KEY";

    /*==============================================================================================
    Create
    ==============================================================================================*/
    public static TutorialPersonalBirthdayPickerFragment newInstance(Calendar calendar,
                                                                     int index){
        TutorialPersonalBirthdayPickerFragment instance = new TutorialPersonalBirthdayPickerFragment();
        Bundle bundle = new Bundle();
        // A null preset becomes the current moment, so the arguments always hold a calendar.
        if(calendar == null){
            bundle.putSerializable(calendarKey, Calendar.getInstance());
        }
        else{
            bundle.putSerializable(calendarKey, calendar);
        }
        // The index is echoed back in the event, letting one subscriber tell several pickers
        // apart.
        bundle.putInt(indexKey, index);

        instance.setArguments(bundle);
        return instance;
    }


    /*==============================================================================================
    Dialog Builder
    ==============================================================================================*/
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection must come first: bus is null until then, and both the registration and the OK
        // handler use it.
        PlatApplication.from(getActivity()).inject(this);
        BusUtils.registerQuietly(bus, this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater layoutInflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.fragment_tutorial_personal_birthday_dialog, null);
        // This binds datePicker from the inflated view; it is needed below, before the dialog is
        // shown.
        ButterKnife.bind(this, view);
        builder.setView(view);

        // 閉じるボタンを作成
        builder.setNegativeButton("閉じる", null);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // DatePicker months are zero-based, so January reaches the event as 0. The index
                // is read from the arguments at tap time.
                BusUtils.postOnMainThread(bus,
                        DatePickerDialogEvent.ofDate(
                                datePicker.getYear(),
                                datePicker.getMonth(),
                                datePicker.getDayOfMonth(),
                                getArguments().getInt(indexKey)));
            }
        });

        Calendar calendar = (Calendar) getArguments().getSerializable(calendarKey);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based too, so it feeds updateDate without adjustment.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.updateDate(year, month, day);

        final Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        GregorianCalendar minCal = new GregorianCalendar();
        // The minimum uses the preset month and day, 20 years before the current year. For
        // example, a preset of 5 March (month 2) with current year Y gives a minimum of 5 March
        // Y−20, keeping the current time of day. An earlier preset lowers the minimum to the preset.
        minCal.set(todayYear - 20 , month , day);
        datePicker.setMinDate(Math.min(minCal.getTimeInMillis(), calendar.getTimeInMillis()));
        GregorianCalendar maxCal = new GregorianCalendar();
        // Month 11 is December, so the maximum is 31 December of the current year at the current
        // time of day, which still allows dates later this year.
        maxCal.set(todayYear, 11, 31);
        datePicker.setMaxDate(maxCal.getTimeInMillis());
        return builder.create();

    }

}
