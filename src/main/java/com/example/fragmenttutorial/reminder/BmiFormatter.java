package com.example.fragmenttutorial.reminder;

import android.widget.NumberPicker;

// Shows a picker value of BMI times ten as a decimal
final class BmiFormatter implements NumberPicker.Formatter {
  public static final BmiFormatter INSTANCE =new BmiFormatter();

  @Override
  public final String format(int value){
    // For example, 225 becomes "22.5" and 9 becomes " 0.9", because %2d pads with a space.
    return String.format("%2d.%1d", value / 10, value % 10);
  }

}
