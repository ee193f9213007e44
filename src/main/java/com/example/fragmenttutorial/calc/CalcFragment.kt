/*
 * Lets the user enter height and weight in metric or imperial units, computes a body mass index,
 * shows its category and a healthy weight range, and can save the result. All of the wiring
 * happens in onCreateView. There, toggle listeners rewrite the field text when units flip, the
 * calculate handler validates and displays the result, and the save handler builds a BMIEntity,
 * passes it to the view model and records the unit choices and last height in shared preferences.
 * onResume reads those preferences back to refill the height fields. Within this code, only a
 * successful calculation makes the save button visible, and a height in centimetres passes from
 * calculation to save through a captured local.
 */
package com.example.fragmenttutorial.calc

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.example.fragmenttutorial.MainActivity
import com.example.fragmenttutorial.db.BMIEntity
import com.example.fragmenttutorial.db.BMIViewModel
import solutions.ad_astra.bmitracker.R
import java.util.Locale
import kotlin.math.roundToInt

class CalcFragment : Fragment() {

    companion object {
        fun newInstance(): CalcFragment {
            return CalcFragment()
        }
    }


    /**
     * Conversion factors. Feet become centimetres through 100 * metersPerFoot. inchesPerCm is
     * inches in one centimetre, so dividing inches by it gives centimetres. kgPerPound turns
     * pounds into kilograms by multiplying and back by dividing.
     */
    private val metersPerFoot = 0.3047999995367040000
    private val inchesPerFoot = 12
    private val inchesPerCm = 0.393700787
    private val kgPerPound = 0.4535923703803783

    /**
     * Assigned at the start of onCreateView, and only the save handler uses it, so it is set by
     * the time it is read.
     */
    private lateinit var viewModel: BMIViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(this).get(BMIViewModel::class.java)

        val sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.unit_pref_name), Context.MODE_PRIVATE)

        // On first run the unit_pref_set key is absent, so defaults are written: metric for both
        // height and weight and a last height of 0, which the prefill checks treat as nothing to
        // restore.
        if (!sharedPreferences.contains(getString(R.string.unit_pref_set))) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(getString(R.string.unit_pref_set), true)
            editor.putBoolean(getString(R.string.height_imperial_pref), false)
            editor.putBoolean(getString(R.string.weight_imperial_pref), false)
            editor.putFloat(getString(R.string.last_height_recorded), 0.0f)
            editor.apply()
        }

        val rootView = inflater.inflate(R.layout.fragment_calc_layout, container, false)

        var heightEditMain = rootView.findViewById<EditText>(R.id.heightTextMain)
        heightEditMain.setText("")
        var heightEditSec = rootView.findViewById<EditText>(R.id.heightTextSec)
        heightEditSec.setText("")

        var weightEdit = rootView.findViewById<EditText>(R.id.weightText)
        var personHeightToggleMain = rootView.findViewById<ToggleButton>(R.id.heightToggleMain)
        var personHeightToggleSec = rootView.findViewById<ToggleButton>(R.id.heightToggleSec)
        var personWeightToggle = rootView.findViewById<ToggleButton>(R.id.weightToggle)
        var calcBtn = rootView.findViewById<Button>(R.id.calcBtn)
        val bmiResultText = rootView.findViewById<TextView>(R.id.bmiText)
        val bmiResultDescriptionText = rootView.findViewById<TextView>(R.id.bmiTextDesc)
        val healthyRange = rootView.findViewById<TextView>(R.id.healthyRange)
        val saveGraphButton = rootView.findViewById<Button>(R.id.saveGraphBtn)

        // Height in centimetres from the latest calculation. The click handlers capture this
        // local, so what the calculate handler writes is what the save handler stores as the last
        // recorded height.
        var height = 0.0f


        // A checked height toggle means feet and inches, unchecked means metres and centimetres.
        // The listener runs after the state changes, so isChecked is the new unit while the fields
        // still hold the old one.
        personHeightToggleMain.setOnCheckedChangeListener { buttonView, isChecked ->
            personHeightToggleSec.isChecked = isChecked

            // Nothing is converted without a main value; an empty secondary field counts as 0.
            if (heightEditMain.text.isNotEmpty()) {
                var heightCm: Double = 0.0
                val mainHeight = heightEditMain.text.toString().toDouble()
                var secHeight : Double = 0.0
                if (heightEditSec.text.isNotEmpty()) {
                    secHeight = heightEditSec.text.toString().toDouble()
                }
                // First bring the old reading to centimetres: old metric is metres * 100 + cm, old
                // imperial is feet * 30.48 + inches / inchesPerCm.
                if (isChecked){
                    heightCm = mainHeight * 100
                }
                else {
                    heightCm = (mainHeight * (100 * metersPerFoot))
                    secHeight /= inchesPerCm
                }
                heightCm += secHeight


                val mainHeightNew: Double
                val secHeightNew: Double

                // Then split the centimetres into the new unit pair. Example: 1 m 80 cm is 180 cm,
                // or 70.87 in, which gives 5 ft and 10.87 in, shown as 5 and 11. Flipping back
                // gives 152.4 + 27.94 = 180.34 cm, shown as 1 and 80.
                if (isChecked) {
                    val sec = heightCm * inchesPerCm
                    mainHeightNew =  (sec - (sec % inchesPerFoot)) / inchesPerFoot
                    secHeightNew = sec % inchesPerFoot
                }
                else {
                    secHeightNew = heightCm % 100
                    mainHeightNew = (heightCm - secHeightNew) / 100
                }
                // Both parts are written back as whole numbers via rint, so after a conversion the
                // fields hold no decimals.
                heightEditMain.setText(Math.rint(mainHeightNew).toInt().toString())
                heightEditSec.setText((Math.rint(secHeightNew).toInt().toString()))

            }
        }

        // Each height toggle sets the other to its own state. CompoundButton notifies only on an
        // actual change, so the echo stops after one round trip.
        personHeightToggleSec.setOnCheckedChangeListener(HeightToggleListener(personHeightToggleMain))

        /**
         * prepopulate data for user's comfort.
         */

        val lastHeight = sharedPreferences.getFloat(getString(R.string.last_height_recorded), 0.0f)
        // The saved height is in centimetres. Toggles are set to metric while the fields are
        // empty, so no conversion runs. The metric text is written next, and restoring a saved
        // imperial preference then makes the main listener convert it. Example: 175.4 shows 1 and
        // 75, or 5 ft 9 in if imperial was saved.
        if (lastHeight > 0) {
            heightEditMain.text.clear()
            heightEditSec.text.clear()
            weightEdit.text.clear()
            personHeightToggleMain.isChecked=false
            personHeightToggleSec.isChecked=false


            heightEditMain.setText(((lastHeight.toInt()) / 100).toString())
            heightEditSec.setText((lastHeight % 100).roundToInt().toString())

            personHeightToggleMain.isChecked = sharedPreferences.getBoolean(getString(R.string.height_imperial_pref), false)
            // The weight listener is not attached yet, so this only sets the toggle; the weight
            // field is empty anyway.
            personWeightToggle.isChecked = sharedPreferences.getBoolean(getString(R.string.weight_imperial_pref), false)
        }



        personWeightToggle.setOnCheckedChangeListener { _, isChecked ->
            if (weightEdit.text.isNotEmpty()) {
                val weight = weightEdit.text.toString().toDouble()
                var weightNew = 0.0

                weightNew = if (isChecked)
                    weight / kgPerPound
                else
                    weight * kgPerPound

                weightEdit.setText("%3.1f".format(Locale.US, weightNew))
            }
        }

        // Applies the saved units even when there is no prefill. With empty fields neither
        // listener converts anything, and a toggle already in that state fires no event.
        personHeightToggleMain.isChecked = sharedPreferences.getBoolean(getString(R.string.height_imperial_pref), false)
        personWeightToggle.isChecked = sharedPreferences.getBoolean(getString(R.string.weight_imperial_pref), false)



        // Results are hidden first, so a rejected or incomplete entry never leaves an earlier
        // result on screen.
        calcBtn.setOnClickListener {
            // hide bmi related stuff
            val bmiTitleText: TextView = view!!.findViewById(R.id.bmiTitleText)
            bmiTitleText.visibility = View.INVISIBLE
            bmiResultText.visibility = View.INVISIBLE
            bmiResultDescriptionText.visibility = View.INVISIBLE
            healthyRange.visibility = View.INVISIBLE
            saveGraphButton.visibility = View.INVISIBLE
            saveGraphButton.isActivated = false

            if ((heightEditMain.text.isNotEmpty()) && (weightEdit.text.isNotEmpty())) {

                // height in cms.
                var heightCm = 0.0

                // An empty secondary height field is written back as 0, so both this parse and the
                // save handler's toInt see a number.
                if (heightEditSec.text.isEmpty()) {
                    heightEditSec.setText("0")
                }

                val mainHeight: Double = heightEditMain.text.toString().toDouble()
                val secHeight: Double = heightEditSec.text.toString().toDouble()

                val weight = weightEdit.text.toString().toDouble()


                if (!personHeightToggleMain.isChecked) {
                    heightCm = mainHeight * 100
                    heightCm += secHeight
                } else {
                    heightCm = mainHeight * (100 * metersPerFoot)
                    heightCm += (secHeight / inchesPerCm)
                }

                // Written before validation, so a rejected entry still updates the height the save
                // handler would store.
                height = heightCm.toFloat()


                /**
                 * weight conversion
                 */
                val weightKg: Double = if (personWeightToggle.isChecked)
                    weight * kgPerPound
                else
                    weight

                // weight in kg divided by the square of the height in meters
                val bmi: Double = weightKg / (heightCm / 100 * heightCm / 100)


                // Non-positive measurements, or a BMI of 250 or more, count as input errors and
                // the results stay hidden. The BMI divisor evaluates left to right as h * h /
                // 10000. Example: 180 cm and 81 kg give 81 / 3.24 = 25.0, which passes.
                if (heightCm <= 0 || weightKg <= 0 || bmi >= 250) {
                    // error checking
                    Toast.makeText(requireActivity().applicationContext, "Please Supply Correct measurements", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }



                // display stuff
                val bmiString = "%3.1f".format(Locale.US, bmi)
                var text: String
                var color: Int = R.color.midRange
                bmiResultText.text = bmiString

                // Bands are below 18.5 under, below 25 healthy, below 30 over, and otherwise
                // obese, so 25.0 is over-weight. Under and over share the midRange tint; healthy
                // uses goodRange and obese dangerRange.
                if (bmi < 18.5) {
                    text = "Your BMI lies in the under-weight range."
                    DrawableCompat.setTint(bmiResultText.background, ContextCompat.getColor(requireActivity().applicationContext, color))
                } else if (bmi < 25) {
                    text = "Your BMI lies in the healthy-weight range."
                    DrawableCompat.setTint(bmiResultText.background, ContextCompat.getColor(requireActivity().applicationContext, R.color.goodRange))
                } else if (bmi < 30) {
                    text = "Your BMI lies in the over-weight range."
                    DrawableCompat.setTint(bmiResultText.background, ContextCompat.getColor(requireActivity().applicationContext, color))
                } else {
                    text = "Your BMI lies in the obese range."
                    DrawableCompat.setTint(bmiResultText.background, ContextCompat.getColor(requireActivity().applicationContext, R.color.dangerRange))
                }


                bmiResultDescriptionText.text = text
                // The healthy range is the weight giving a BMI of 18.5 and of 25 at this height.
                // For 180 cm that is 59.9 kg to 81.0 kg, divided by kgPerPound when pounds are
                // selected.
                var minWeight = 18.5 * heightCm / 100.0 * heightCm / 100.0
                var maxWeight = 25 * heightCm / 100.0 * heightCm / 100.0
                var unit = "kg"

                if (personWeightToggle.isChecked) {
                    minWeight /= kgPerPound
                    maxWeight /= kgPerPound
                    unit = "lb"
                }


                val minWeightString = "%3.1f".format(minWeight)
                val maxWeightString = "%3.1f".format(maxWeight)

                text = "For your Height, your weight should lie between\n" +
                        "$minWeightString $unit and $maxWeightString $unit."

                // hide keyboard
                val act = requireActivity()

                // The soft keyboard is hidden only when some view in the activity holds focus.
                if (act.currentFocus != null) {
                    val imm = requireActivity()
                            .applicationContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(rootView.windowToken, 0)

                }

                healthyRange.text = text
                val bmiTitleTextView: TextView = view!!.findViewById(R.id.bmiTitleText)
                bmiTitleTextView.visibility = View.VISIBLE
                bmiResultText.visibility = View.VISIBLE
                bmiResultDescriptionText.visibility = View.VISIBLE
                healthyRange.visibility = View.VISIBLE
                saveGraphButton.visibility = View.VISIBLE
                saveGraphButton.isEnabled = true


            } else if (heightEditMain.text.isEmpty()) {
                // Whichever required field is empty gets focus, with height checked before weight.
                heightEditMain.requestFocus()
                Toast.makeText(requireActivity().applicationContext, "Pleas Enter Your Height", Toast.LENGTH_SHORT).show()
            } else if (weightEdit.text.isEmpty()) {
                weightEdit.requestFocus()
                Toast.makeText(requireActivity().applicationContext, "Pleas Enter Your Weight", Toast.LENGTH_SHORT).show()
            }
        }


        // Builds the stored row from what is on screen. The BMI is parsed from the displayed text,
        // and height and weight are stored in the units the toggles show, along with their flags.
        saveGraphButton.setOnClickListener {
            val bmiRow = BMIEntity()
            bmiRow.time = System.currentTimeMillis()
            bmiRow.bmi = bmiResultText.text.toString().toDouble()
            bmiRow.heightMain = heightEditMain.text.toString().toInt()
            bmiRow.heightSec = heightEditSec.text.toString().toInt()
            bmiRow.isHeightImperial = personHeightToggleMain.isChecked


            // Remembers the unit choices and the last calculated height in centimetres for the
            // prefill in onCreateView and onResume.
            val editor = sharedPreferences.edit()
            editor.putBoolean(getString(R.string.height_imperial_pref), personHeightToggleMain.isChecked)
            editor.putBoolean(getString(R.string.weight_imperial_pref), personWeightToggle.isChecked)
            editor.putFloat(getString(R.string.last_height_recorded), height)
            editor.apply()

            bmiRow.weight = weightEdit.text.toString().toDouble()
            bmiRow.isWeightImperial = personWeightToggle.isChecked


            viewModel.insert(bmiRow)
            // Hidden after saving; only the next successful calculation shows it again.
            saveGraphButton.visibility = View.INVISIBLE

            val act = activity
            // Navigation to the graph is left to the host and happens only when it is
            // MainActivity.
            if (act is MainActivity) act.onClickGraphButton(rootView)

        }


        return rootView
    }


    override fun onResume() {
        super.onResume()
        // Returns early when the fragment has no view.
        val view = this.view ?:return
        var  heightEditMain = view.findViewById<EditText>(R.id.heightTextMain)
        var  heightEditSec = view.findViewById<EditText>(R.id.heightTextSec)
        var weightEdit = view.findViewById<EditText>(R.id.weightText)
        var personHeightToggleMain = view.findViewById<ToggleButton>(R.id.heightToggleMain)
        var personHeightToggleSec = view.findViewById<ToggleButton>(R.id.heightToggleSec)
        var personWeightToggle = view.findViewById<ToggleButton>(R.id.weightToggle)
        val sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.unit_pref_name), Context.MODE_PRIVATE)


        val lastHeight = sharedPreferences.getFloat(getString(R.string.last_height_recorded), 0.0f)

        // This repeats the prefill from creation. The fields are cleared before the toggles
        // change, so neither toggle listener converts any text. The weight is gone, so the save
        // button is hidden until the next calculation.
        if (lastHeight > 0) {
            heightEditMain.text.clear()
            heightEditSec.text.clear()
            weightEdit.text.clear()
            view.findViewById<Button>(R.id.saveGraphBtn).visibility = View.INVISIBLE
            personHeightToggleMain.isChecked=false
            personHeightToggleSec.isChecked=false


            // Same split as in onCreateView: whole metres in the main field, rounded centimetres
            // in the secondary.
            heightEditMain.setText(((lastHeight.toInt()) / 100).toString())
            heightEditSec.setText((lastHeight % 100).roundToInt().toString())

            // Restoring an imperial height preference converts the metric text just written,
            // through the main toggle listener.
            personHeightToggleMain.isChecked = sharedPreferences.getBoolean(getString(R.string.height_imperial_pref), false)
            personWeightToggle.isChecked = sharedPreferences.getBoolean(getString(R.string.weight_imperial_pref), false)
        }
    }
}
