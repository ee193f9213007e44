/*
 * Asks the user to confirm clearing stored BMI data in a small dialog. onCreateView inflates the
 * layout, strips the window's background and title, and wires two buttons: cancel only dismisses,
 * while confirm first calls clearBmiData on the target fragment when that target is a
 * SettingsFragment and then dismisses. The clear therefore happens only if the caller set a
 * SettingsFragment as target before showing the dialog.
 */
package com.example.fragmenttutorial.reminder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.fragmenttutorial.calc.SettingsFragment;

import java.util.HashMap;

import solutions.ad_astra.bmitracker.R;

public final class ClearDataDialogFragment extends DialogFragment {
  private HashMap viewCache;
  /**
   * One Factory shared by all callers; its constructor is private, so outside code reaches
   * create() only through this field.
   */
  public static final Factory factory = new Factory();

  public void clearViewCache() {
    if(this.viewCache != null)
      this.viewCache.clear();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View inflatedView = inflater.inflate(R.layout.fragment_clear_data_dialog, container, false);
    // Transparent, untitled dialog window
    if(getDialog() != null && getDialog().getWindow() != null){
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
    inflatedView.findViewById(R.id.cancelClearBtn).setOnClickListener(new View.OnClickListener(){

      public final void onClick(View view){
        dismiss();
      }
    });
    inflatedView.findViewById(R.id.confrimClearBtn).setOnClickListener(new View.OnClickListener(){

      public final void onClick(View view){
        // instanceof is false for null, so a missing or different target clears nothing. dismiss() still
        // runs.
        Fragment targetFragment = getTargetFragment();
        if(targetFragment instanceof SettingsFragment)
          ((SettingsFragment)targetFragment).clearBmiData();
        dismiss();
      }
    });
    return inflatedView;
  }

  @Override
  public void onDestroyView(){
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * Kept public and without arguments because Android recreates fragments by reflection through
   * this constructor, for example after a configuration change.
   */
  public ClearDataDialogFragment(){
  }

  public static final class Factory {
    public final ClearDataDialogFragment create() {
      return new ClearDataDialogFragment();
    }

    private Factory() {
    }
  }
}
