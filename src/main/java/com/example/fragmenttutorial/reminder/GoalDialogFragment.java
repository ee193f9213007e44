/*
 * Lets the user pick a goal BMI, shows the body weight it implies, and saves the BMI on confirm.
 * onCreateView reads the last recorded height and the unit choice from one preferences file and
 * the saved goal from another, loads the goal into a NumberPicker, and refreshes the weight text
 * on each picker change. Confirm writes the picker value back as a float. Both buttons dismiss,
 * and onDismiss forwards the dismissal to the target fragment when it listens for it, so the
 * target cannot tell a save from a cancel.
 */
package com.example.fragmenttutorial.reminder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.HashMap;

import solutions.ad_astra.bmitracker.R;

public final class GoalDialogFragment extends DialogFragment {

  private HashMap viewCache;
  /**
   * Kilograms per pound; dividing a weight in kilograms by it gives pounds.
   */
  private final double KG_PER_POUND=0.4535923703803783D;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View inflatedView = inflater.inflate(R.layout.fragment_goal_dialog, container, false);
    final NumberPicker picker=inflatedView.findViewById(R.id.numberPicker);
    final TextView goalWeightText = inflatedView.findViewById(R.id.goalWeightText);
    final Button confirmButton=inflatedView.findViewById(R.id.confirmSetGoalBtn);
    final Button cancelButton=inflatedView.findViewById(R.id.cancelSetGoalBtn);

    picker.setFormatter(BmiFormatter.INSTANCE);
    picker.invalidate();

    // Picker holds the goal BMI times ten (18.5 to 25.0)
    picker.setMaxValue(250);
    picker.setMinValue(185);
    picker.setWrapSelectorWheel(false);


    Context context=getContext();
    // Throws when the fragment is not attached to a context, which the preference lookups below
    // need.
    if(context == null) throw new NullPointerException();
    final SharedPreferences goalPrefs = context.getSharedPreferences(getString(R.string.goal_pref_name), Context.MODE_PRIVATE);
    final SharedPreferences unitPrefs = context.getSharedPreferences(getString(R.string.unit_pref_name), Context.MODE_PRIVATE);

    // The stored height is divided by 100, so it is read as centimetres and used as metres; with
    // nothing stored it is 0 and every goal weight shows as 0.0.
    final float lastHeightRecorded = unitPrefs.getFloat(getString(R.string.last_height_recorded), 0.0F)/100;

    picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

      public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // Weight is BMI times height squared: for a 180 cm height and picker value 225, 22.5 × 1.8
        // × 1.8 gives 72.9 kg, or about 160.7 lb when the imperial flag is set.
        float goalWeight = ((float)newVal/10) * (lastHeightRecorded * lastHeightRecorded);
        String unit="kg";
        if(unitPrefs.getBoolean(getString(R.string.weight_imperial_pref),false)){
          goalWeight/=(float)KG_PER_POUND;
          unit="lb";
        }
        String formattedWeight = String.format("%3.1f", goalWeight);
        final String goalProTip = "Your Goal Weight: " + formattedWeight+unit;
        goalWeightText.setText(goalProTip);
      }}
    );
    // Without a saved goal the default 22.5 becomes 225; the cast truncates, so a stored 22.49
    // would load as 224.
    picker.setValue((int)(goalPrefs.getFloat(getString(R.string.goal_bmi), 22.5F)*10));


    // setValue does not call the change listener, so the text for the starting value is computed
    // here with the same formula the listener uses.
    float goalWeight = (picker.getValue()/10F)*(lastHeightRecorded*lastHeightRecorded);
    String unit="kg";
    if(unitPrefs.getBoolean(getString(R.string.weight_imperial_pref),false)){
      goalWeight/=(float)KG_PER_POUND;
      unit="lb";
    }
    String formattedWeight = String.format("%3.1f", goalWeight);
    final String goalProTip = "Your Goal Weight: " + formattedWeight+unit;
    goalWeightText.setText(goalProTip);

    confirmButton.setOnClickListener(new View.OnClickListener(){

      public final void onClick(View view) {

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads of this preferences file in the same process already see the new goal.
        SharedPreferences.Editor editor = goalPrefs.edit();

        String goalBmi = getString(R.string.goal_bmi);
        // Stored as BMI, not as weight: picker value 231 is saved as 23.1, so the goal keeps its
        // meaning if the height or unit changes later.
        editor.putFloat(goalBmi, (float)picker.getValue()/10);
        editor.apply();
        GoalDialogFragment.this.dismiss();
    }
    });



    cancelButton.setOnClickListener(new View.OnClickListener(){

      public final void onClick(View view) {
        dismiss();
      }
    });
    // Transparent, untitled dialog window
    if(getDialog() != null && getDialog().getWindow() != null){
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
    return inflatedView;
  }

  public void clearViewCache(){
    if(this.viewCache != null)
      this.viewCache.clear();
  }

  @Override
  public void onDestroyView(){
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void onDismiss(DialogInterface dialog){
    super.onDismiss(dialog);
    Fragment dismissListener = getTargetFragment();
    if(dismissListener instanceof DialogInterface.OnDismissListener)
      ((DialogInterface.OnDismissListener)dismissListener).onDismiss(dialog);
  }

  /**
   * Public and without arguments so Android can recreate the fragment by reflection.
   */
  public GoalDialogFragment(){

  }

  public static final class Factory {
    public final GoalDialogFragment create() {
      return new GoalDialogFragment();
    }
    private Factory() {
    }
  }
  public static final Factory factory = new Factory();
}
