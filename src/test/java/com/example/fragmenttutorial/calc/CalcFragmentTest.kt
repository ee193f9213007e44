/*
 * Drives the calculator page through its views as a user would. Each test fills the height and
 * weight fields, flips the unit toggles and taps calculate or save. It then checks the texts
 * shown, the toasts, what is visible, the saved preferences and the stored rows. The expected
 * numbers follow BMI = kg / m², so 72 kg at 1.80 m gives 72 / 3.24 = 22.2.
 */
package com.example.fragmenttutorial.calc

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import com.example.fragmenttutorial.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import solutions.ad_astra.bmitracker.R

@RunWith(RobolectricTestRunner::class)
class CalcFragmentTest : AppTest() {
    /**
     * Each read moves the pager back to page 0 and idles, so checks made after a save, which turns
     * to the graph, still look at the calculator.
     */
    private val root: View get() = screen<CalcFragment>(0).view!!
    private fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE
    private fun toggle(id: Int) = root.findViewById<ToggleButton>(id)

    /**
     * Fills all three fields without pressing anything, for the tests that check the toggles'
     * conversions.
     */
    private fun enter(main: String, sec: String, weight: String) {
        root.findViewById<EditText>(R.id.heightTextMain).setText(main)
        root.findViewById<EditText>(R.id.heightTextSec).setText(sec)
        root.findViewById<EditText>(R.id.weightText).setText(weight)
    }

    private fun calculate(main: String, sec: String, weight: String) {
        enter(main, sec, weight)
        root.findViewById<Button>(R.id.calcBtn).tap()
    }

    @Test
    fun calculatesTheBmiAndTheHealthyRangeInKg() {
        start()
        calculate("1", "80", "72")
        assertEquals("22.2", text(R.id.bmiText))
        assertEquals("Your BMI lies in the healthy-weight range.", text(R.id.bmiTextDesc))
        // The bounds are the weights for BMI 18.5 and 25 at this height: 18.5 × 3.24 = 59.94 and
        // 25 × 3.24 = 81.0.
        assertEquals("For your Height, your weight should lie between\n59.9 kg and 81.0 kg.", text(R.id.healthyRange))
        assertTrue(listOf(R.id.bmiTitleText, R.id.bmiText, R.id.healthyRange, R.id.saveGraphBtn).all(::shown))
    }

    @Test
    fun imperialInputGivesTheRangeInPounds() {
        start()
        toggle(R.id.heightToggleMain).isChecked = true
        toggle(R.id.weightToggle).isChecked = true
        calculate("5", "11", "160")
        // 5 ft 11 in is 71 in, and 160 lb at 71 in gives about 22.3.
        assertEquals("22.3", text(R.id.bmiText))
        assertEquals("For your Height, your weight should lie between\n132.6 lb and 179.2 lb.", text(R.id.healthyRange))
    }

    @Test
    fun rangeSentencesChangeAtEachLimit() {
        start()
        // At 1 m the BMI equals the weight in kg.
        val expected = mapOf("18.4" to "under-weight", "18.5" to "healthy-weight", "24.9" to "healthy-weight",
            "25" to "over-weight", "29.9" to "over-weight", "30" to "obese")
        // Each pair sits on either side of a limit, so each lower limit (18.5, 25, 30) belongs to
        // the range above it.
        for ((weight, range) in expected) {
            calculate("1", "0", weight)
            assertEquals(weight, "Your BMI lies in the $range range.", text(R.id.bmiTextDesc))
        }
    }

    @Test
    fun missingOrImpossibleInputIsRejectedWithAToast() {
        start()
        // Each empty field gets its own toast and takes the focus.
        calculate("", "", "70")
        assertEquals("Pleas Enter Your Height", ShadowToast.getTextOfLatestToast())
        assertTrue(root.findViewById<View>(R.id.heightTextMain).isFocused)
        calculate("1", "80", "")
        assertEquals("Pleas Enter Your Weight", ShadowToast.getTextOfLatestToast())
        assertTrue(root.findViewById<View>(R.id.weightText).isFocused)
        // Zero height, zero weight and a BMI of 300 at 1 m all count as impossible. The reset
        // clears earlier toasts, so the latest toast comes from this case.
        for ((height, weight) in listOf("0" to "70", "1" to "0", "1" to "300")) {
            ShadowToast.reset()
            calculate(height, "0", weight)
            assertEquals("Please Supply Correct measurements", ShadowToast.getTextOfLatestToast())
            // A rejected input must leave no result on show that could be saved.
            assertTrue(!shown(R.id.bmiText) && !shown(R.id.saveGraphBtn))
        }
    }

    @Test
    fun togglesRewriteTheFieldsInTheOtherUnit() {
        start()
        enter("1", "80", "72")
        toggle(R.id.heightToggleMain).isChecked = true
        // 180 cm is 70.9 in, which rounds to 71 in, or 5 ft 11.
        assertEquals("5" to "11", text(R.id.heightTextMain) to text(R.id.heightTextSec))
        toggle(R.id.heightToggleMain).isChecked = false
        assertEquals("1" to "80", text(R.id.heightTextMain) to text(R.id.heightTextSec))
        // The second toggle mirrors the first, which converts.
        toggle(R.id.heightToggleSec).isChecked = true
        assertTrue(toggle(R.id.heightToggleMain).isChecked)
        assertEquals("5" to "11", text(R.id.heightTextMain) to text(R.id.heightTextSec))
        // 72 kg × 2.2046 ≈ 158.7 lb, and converting back gives about 71.98 kg, shown as 72.0.
        toggle(R.id.weightToggle).isChecked = true
        assertEquals("158.7", text(R.id.weightText))
        toggle(R.id.weightToggle).isChecked = false
        assertEquals("72.0", text(R.id.weightText))
    }

    @Test
    fun savingStoresTheRowAndTheUnitsThenShowsTheGraph() {
        start()
        calculate("1", "80", "72")
        root.findViewById<Button>(R.id.saveGraphBtn).tap()
        assertEquals(1, pager.currentItem)
        assertTrue(!shown(R.id.saveGraphBtn))
        val units = prefs(R.string.unit_pref_name)
        // The height is stored in centimetres, with its unit stored as metric.
        assertEquals(180f, units.getFloat(app.getString(R.string.last_height_recorded), 0f))
        assertTrue(!units.getBoolean(app.getString(R.string.height_imperial_pref), true))
        // The row is written on another thread, so the test polls until it arrives.
        waitFor { storedBmis() == listOf(22.2) }
    }

    /**
     * Under a German locale, decimals use a comma, yet the converted field still reads 158.7 and
     * the calculation and save still store 22.2.
     */
    @Test
    @Config(qualifiers = "+de-rDE")
    fun aCommaLocaleStillConvertsCalculatesAndSaves() {
        start()
        enter("1", "80", "72")
        toggle(R.id.weightToggle).isChecked = true
        assertEquals("158.7", text(R.id.weightText))
        root.findViewById<Button>(R.id.calcBtn).tap()
        root.findViewById<Button>(R.id.saveGraphBtn).tap()
        waitFor { storedBmis() == listOf(22.2) }
    }

    @Test
    fun theLastHeightComesBackInTheSavedUnitsOnCreateAndResume() {
        // Stores imperial units and a last height of 180.34 cm, exactly 71 in, before the page is
        // first created.
        prefs(R.string.unit_pref_name).edit().putBoolean(app.getString(R.string.unit_pref_set), true)
            .putBoolean(app.getString(R.string.height_imperial_pref), true)
            .putBoolean(app.getString(R.string.weight_imperial_pref), true)
            .putFloat(app.getString(R.string.last_height_recorded), 180.34f).commit()
        start()
        assertEquals("5" to "11", text(R.id.heightTextMain) to text(R.id.heightTextSec))
        assertTrue(toggle(R.id.heightToggleMain).isChecked && toggle(R.id.weightToggle).isChecked)
        // Entering a weight produces a result that the resume below must drop.
        calculate("5", "11", "160")

        prefs(R.string.unit_pref_name).edit().putBoolean(app.getString(R.string.height_imperial_pref), false)
            .putBoolean(app.getString(R.string.weight_imperial_pref), false)
            .putFloat(app.getString(R.string.last_height_recorded), 165f).commit()
        // Pausing and resuming makes the page reload the units and the last height from the
        // preferences changed above, so 165 cm comes back as 1 m 65.
        controller.pause().resume()
        idle()
        assertEquals("1" to "65", text(R.id.heightTextMain) to text(R.id.heightTextSec))
        assertTrue(!toggle(R.id.heightToggleMain).isChecked && !toggle(R.id.weightToggle).isChecked)
        // The weight was cleared, so the result can no longer be saved.
        assertTrue(text(R.id.weightText).isEmpty() && !shown(R.id.saveGraphBtn))
    }
}
