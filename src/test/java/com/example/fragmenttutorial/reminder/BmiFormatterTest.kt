/*
 * Checks that BmiFormatter.INSTANCE.format shows 185 as "18.5" and 250 as "25.0", always with one
 * decimal.
 */
package com.example.fragmenttutorial.reminder

import org.junit.Assert.assertEquals
import org.junit.Test

class BmiFormatterTest {
    @Test
    fun thePickerShowsTheGoalBmiAsADecimal() {
        assertEquals(listOf("18.5", "22.5", "25.0"), listOf(185, 225, 250).map(BmiFormatter.INSTANCE::format))
    }
}
