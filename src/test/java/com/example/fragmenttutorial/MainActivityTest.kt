/*
 * Checks how the activity wires its pages, using Robolectric. The pager starts on the calculator,
 * and each bottom button brings up its own fragment. The info screen's share button starts a
 * chooser around a plain-text send intent.
 */
package com.example.fragmenttutorial

import android.content.Intent
import android.widget.Button
import com.example.fragmenttutorial.calc.CalcFragment
import com.example.fragmenttutorial.calc.GraphFragment
import com.example.fragmenttutorial.calc.InfoFragment
import com.example.fragmenttutorial.calc.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solutions.ad_astra.bmitracker.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    @Test
    fun startsOnTheCalculatorAndEachButtonShowsItsScreen() {
        start()
        assertEquals(0, pager.currentItem)
        // instantiateItem returns the fragment already attached at that position, so this checks
        // which class sits on the page.
        assertTrue(pager.adapter!!.instantiateItem(pager, 0) is CalcFragment)
        // The calculator button comes last, so the loop also checks the return to page 0 from
        // another page.
        val buttons = listOf(R.id.imageButton2 to GraphFragment::class, R.id.imageButton3 to InfoFragment::class,
            R.id.imageButton4 to SettingsFragment::class, R.id.imageButton to CalcFragment::class)
        for ((button, screen) in buttons) {
            activity.findViewById<Button>(button).tap()
            assertTrue(screen.isInstance(pager.adapter!!.instantiateItem(pager, pager.currentItem)))
        }
    }

    @Test
    fun shareOffersTheStoreLinkAsPlainText() {
        start()
        screen<InfoFragment>(2).view!!.findViewById<Button>(R.id.shareAppBtn).tap()
        // Robolectric records started activities instead of launching them, and this takes the
        // first one recorded.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.example.bmitracker"))
    }
}
