// Stand-in for the slide date-time picker library's SlideDateTimePicker: show() opens Android's
// DatePickerDialog (limited to the min and max dates; null means no limit) and then a
// TimePickerDialog, and hands the chosen Date, kept within min and max, to onDateTimeSet.
// Cancelling either dialog calls onDateTimeCancel. The dialogs run on the FragmentManager's host
// activity, reached through a headless fragment added for that moment.
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {

    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate, minDate, maxDate;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Unlike the library, whose show() throws NullPointerException at once when no listener was
     * set, this stub does not check the listener, so a null listener fails only later, when a date
     * and time are chosen or a dialog is cancelled.
     */
    public void show() {
        Fragment host = new Fragment();
        fragmentManager.beginTransaction().add(host, "SlideDateTimePicker").commitNow();
        final Context context = host.getActivity();
        fragmentManager.beginTransaction().remove(host).commitNow();

        final Calendar chosen = Calendar.getInstance();
        chosen.setTime(initialDate != null ? initialDate : new Date());
        final DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDateTimeCancel();
            }
        };
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                chosen.set(year, month, dayOfMonth);
                TimePickerDialog timeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        chosen.set(Calendar.MINUTE, minute);
                        chosen.set(Calendar.SECOND, 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        Date date = chosen.getTime();
                        if (minDate != null && date.before(minDate)) {
                            date = minDate;
                        } else if (maxDate != null && date.after(maxDate)) {
                            date = maxDate;
                        }
                        listener.onDateTimeSet(date);
                    }
                }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));
                timeDialog.setOnCancelListener(cancel);
                timeDialog.show();
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dateDialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            dateDialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        dateDialog.setOnCancelListener(cancel);
        dateDialog.show();
    }

    public static class Builder {
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            picker.maxDate = maxDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }
}
