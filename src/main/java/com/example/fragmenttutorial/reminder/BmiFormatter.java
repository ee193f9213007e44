package com.example.fragmenttutorial.reminder;

import android.widget.NumberPicker;

import java.util.Arrays;

// Shows a picker value of BMI times ten as a decimal
final class WeightFormatter implements NumberPicker.Formatter {
  public static final WeightFormatter INSTANCE =new WeightFormatter();

  @Override
  public final String format(int value){
    // For example, 225 becomes "22.5" and 9 becomes " 0.9", because %2d pads with a space.
    Object aobj[] = {Integer.valueOf(value / 10), Integer.valueOf(value % 10)};
    String s = java.lang.String.format("%2d.%1d", Arrays.copyOf(aobj, aobj.length));
    return s;
  }

}
