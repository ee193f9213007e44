/*
 * Mirrors a toggle's checked state onto the main height toggle given at construction, keeping both
 * height unit toggles in step.
 */
package com.example.fragmenttutorial.calc

import android.widget.CompoundButton
import android.widget.ToggleButton

class HeightToggleListener(private val personHeightToggleMain: ToggleButton) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            personHeightToggleMain.isChecked = isChecked
        }

}
