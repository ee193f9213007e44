/*
 * Shows a dialog that edits reminder settings held in a private SharedPreferences file. When the
 * view is built, a 24-hour time picker and seven day toggles load their saved values. Each later
 * change is written back at once with apply(). The Set button also stores the reminder switch flag
 * as true and then dismisses, while Cancel only dismisses, so time and day edits stay saved either
 * way. On dismissal the target fragment, if it implements OnDismissListener, is told, and
 * instances come from Companion.newInstance().
 */
package com.example.fragmenttutorial.reminder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.ToggleButton;

import java.util.HashMap;

import solutions.ad_astra.bmitracker.R;

public final class ReminderDialogFragment extends DialogFragment {

    /**
     * Emptied by clearViewCache when the view is destroyed; the null check there covers the case
     * where it was never assigned.
     */
    private HashMap viewCache;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

    Bundle savedInstanceState) {

        FragmentActivity fragmentActivity = getActivity();

        // getActivity() returns null when the fragment is not attached, and the view cannot be
        // built then because the preferences need a context.
        if (fragmentActivity == null) {
            throw new NullPointerException();
        }

        // Every listener below reads and writes through this one prefs instance; it is final so
        // the anonymous classes can capture it.
        final SharedPreferences prefs = fragmentActivity.getApplicationContext().getSharedPreferences(getString(R.string.reminder_pref_name), Context.MODE_PRIVATE);

        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_reminder_dialog, container, false); // initial view

        // transparent background and no title bar for the dialog window
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog, and
        // then the window styling is skipped.
        if (dialog != null) {

            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the layout's own background visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Features must be requested before the window content is set, or the window
                // throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        final ToggleButton saturdayToggle = view.findViewById(R.id.saturdayToggle);

        final ToggleButton sundayToggle = view.findViewById(R.id.sundayToggle);

        final ToggleButton mondayToggle = view.findViewById(R.id.mondayToggle);

        final ToggleButton tuesdayToggle = view.findViewById(R.id.tuesdayToggle);

        final ToggleButton wednesdayToggle = view.findViewById(R.id.wednesdayToggle);

        final ToggleButton thursdayToggle = view.findViewById(R.id.thursdayToggle);

        final ToggleButton fridayToggle = view.findViewById(R.id.fridayToggle);

        TimePicker timePicker = view.findViewById(R.id.reminderTimePicker);

        timePicker.setIs24HourView(true);

        // Without a saved value the picker opens at 14:30. Opening the dialog alone stores
        // nothing, because the listener is set only after both values are restored.
        timePicker.setCurrentHour(prefs.getInt(getString(R.string.reminder_hours_set_key), 14));

        timePicker.setCurrentMinute(prefs.getInt(getString(R.string.reminder_minutes_set_key), 30));

        // Registered after the restore calls above so that loading the saved time does not trigger
        // a write.
        timePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

            // Both keys are written in one edit, so hours and minutes always change together. For
            // example, moving to 07:05 stores 7 and 5.
            public final void onTimeChanged(TimePicker timePicker, int hours, int minutes) {

                final SharedPreferences.Editor editor = prefs.edit();

                editor.putInt(getString(R.string.reminder_hours_set_key), hours);

                editor.putInt(getString(R.string.reminder_minutes_set_key), minutes);

                editor.apply();
            }

        });

        // Each day defaults to unchecked. The listeners are attached only after all seven are
        // restored, so restoring does not write the values back.
        saturdayToggle.setChecked(prefs.getBoolean
                (getString(R.string.reminder_saturday_set_key), false));


        sundayToggle.setChecked(prefs.getBoolean
                (getString(R.string.reminder_sunday_set_key), false));


        mondayToggle.setChecked(prefs.getBoolean
                (getString(R.string.reminder_monday_set_key), false));


        tuesdayToggle.setChecked(prefs.getBoolean
                (getString(R.string.reminder_tuesday_set_key), false));


        wednesdayToggle.setChecked(prefs.getBoolean
                (getString(R.string.reminder_wednesday_set_key), false));


        // The Thursday key is referenced as reminder_thrusday_set_key here and in its listener,
        // and both references must keep the same name.
        thursdayToggle.setChecked(prefs.getBoolean
                (getString(R.string.reminder_thrusday_set_key), false));


        fridayToggle.setChecked(prefs.getBoolean
                (getString(R.string.reminder_friday_set_key), false));


        saturdayToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            // Both branches store the new checked state under the same key; unchecking Saturday
            // stores false. The other six day listeners follow this shape and differ only in their
            // key.
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SharedPreferences.Editor editor;

                if (isChecked) {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_saturday_set_key), true);

                    editor.apply();
                } else {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_saturday_set_key), false);

                    editor.apply();
                }
            }

        });

        sundayToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SharedPreferences.Editor editor;

                if (isChecked) {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_sunday_set_key), true);

                    editor.apply();
                } else {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_sunday_set_key), false);

                    editor.apply();
                }
            }

        });

        mondayToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SharedPreferences.Editor editor;

                if (isChecked) {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_monday_set_key), true);

                    editor.apply();
                } else {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_monday_set_key), false);

                    editor.apply();

                }
            }

        });

        tuesdayToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SharedPreferences.Editor editor;

                if (isChecked) {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_tuesday_set_key), true);

                    editor.apply();
                } else {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_tuesday_set_key), false);

                    editor.apply();

                }
            }

        });

        wednesdayToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SharedPreferences.Editor editor;

                if (isChecked) {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_wednesday_set_key), true);

                    editor.apply();
                } else {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_wednesday_set_key), false);

                    editor.apply();

                }
            }

        });

        thursdayToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SharedPreferences.Editor editor;

                if (isChecked) {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_thrusday_set_key), true);

                    editor.apply();
                } else {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_thrusday_set_key), false);

                    editor.apply();

                }
            }

        });

        fridayToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SharedPreferences.Editor editor;

                if (isChecked) {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_friday_set_key), true);

                    editor.apply();
                } else {

                    editor = prefs.edit();

                    editor.putBoolean(getString(R.string.reminder_friday_set_key), false);

                    editor.apply();

                }
            }

        });

        final Button setButton = view.findViewById(R.id.setReminder);

        setButton.setOnClickListener(new OnClickListener() {

            // The time and days are already saved by the listeners, so Set only switches the
            // reminder on. Because apply() writes in the background, the flag is in memory at
            // once, even as dismiss() runs right after.
            public final void onClick(View it) {

                final SharedPreferences.Editor editor = prefs.edit();

                editor.putBoolean(getString(R.string.reminder_switch_set_key), true);

                editor.apply();


                dismiss();
            }

        });

        Button cancelButton = view.findViewById(R.id.cancelReminder);

        cancelButton.setOnClickListener(new OnClickListener() {

            public final void onClick(View it) {
                // No earlier writes are rolled back, so time or day changes made before Cancel
                // remain stored and the switch flag keeps its previous value.
                dismiss();
            }

        });

        return view;
    }

    /**
     * The null check lets this run safely when the cache was never created.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            viewCache.clear();
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        // Called after the superclass so the cache is emptied once the view has been torn down.
        this.clearViewCache();
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // instanceof is false for null, so with no target fragment set nothing beyond the default
        // handling runs.
        final Fragment target = getTargetFragment();

        if (target instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) target).onDismiss(dialog);
        }

    }

    /**
     * Static holder whose single instance serves as the factory entry point.
     */
    public static final ReminderDialogFragment.Companion Companion = new ReminderDialogFragment.Companion();

    public static final class Companion {


        /**
         * Returns a new fragment with no arguments; all state comes from SharedPreferences when
         * the view is created.
         */
        public final ReminderDialogFragment newInstance() {
            return new ReminderDialogFragment();
        }

        /**
         * Private, so the static field above is the only Companion instance.
         */
        private Companion() {
        }
    }
}
