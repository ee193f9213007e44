/*
 * Checks the graph page against rows written straight into the database. It covers list order,
 * range colours, expand and collapse, deletion, the chart's points, limit lines and axes, the page
 * dropping and renewing its watch on the data, and the goal dialog. Each test inserts rows first,
 * then opens the page and waits for the list, since Room delivers the rows off the main thread.
 * Goal weights follow goal BMI × height², with a saved height of 180 cm.
 */
package com.example.fragmenttutorial.calc

import android.arch.lifecycle.ViewModelProviders
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.example.fragmenttutorial.AppTest
import com.example.fragmenttutorial.db.BMIViewModel
import com.example.fragmenttutorial.reminder.GoalDialogFragment
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solutions.ad_astra.bmitracker.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GraphFragmentTest : AppTest() {
    /**
     * Set by openGraph, or by a test after it reopens the page, before list or chart are read.
     */
    private lateinit var root: View
    private val list get() = root.findViewById<RecyclerView>(R.id.recyclerview)
    private val chart get() = root.findViewById<LineChart>(R.id.lineChart)

    /** Starts the app on the graph screen once [rows] BMIs are listed. */
    private fun openGraph(rows: Int) {
        start()
        root = screen<GraphFragment>(1).view!!
        // Waiting for the last row's holder as well makes sure the rows are laid out, not just
        // counted.
        waitFor { list.adapter!!.itemCount == rows && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null) }
    }

    private fun item(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
    private fun color(id: Int) = PorterDuffColorFilter(ContextCompat.getColor(app, id), PorterDuff.Mode.SRC_ATOP)

    @Test
    fun listsRowsNewestFirstWithTheirRangeColourAndDeletesARow() {
        insert(row(3, 17.0), row(2, 22.0), row(1, 27.0), row(0, 31.0, weight = 100.5))
        openGraph(4)
        // Newest first: 31 is obese, 27 over-weight, 22 healthy and 17 under-weight. Under-weight
        // shares the middle colour with over-weight.
        val colours = listOf(R.color.dangerRange, R.color.midRange, R.color.goodRange, R.color.midRange)
        for ((position, bmi) in listOf("31.0", "27.0", "22.0", "17.0").withIndex()) {
            assertEquals(bmi, item(position).findViewById<TextView>(R.id.bmi_holder).text.toString())
            assertEquals(color(colours[position]), item(position).findViewById<android.widget.ImageView>(R.id.bmiColorCircleItem).colorFilter)
        }
        val newest = item(0)
        // A row inserted 0 days ago is dated today.
        assertEquals(SimpleDateFormat("dd MMM yyyy").format(Date()), newest.findViewById<TextView>(R.id.dateListItem).text.toString())

        newest.findViewById<Button>(R.id.deleteBMIEntityBtn).tap()
        // Deleting the top row removes the newest, 31.0.
        waitFor { storedBmis() == listOf(17.0, 22.0, 27.0) }
    }

    @Test
    fun tappingTheDateExpandsTheRowAndHeightOrWeightCollapsesIt() {
        insert(row(0, 31.0, weight = 100.5))
        openGraph(1)
        val row = item(0)
        val date = row.findViewById<TextView>(R.id.dateListItem)
        val height = row.findViewById<TextView>(R.id.heightListItem)
        val weight = row.findViewById<TextView>(R.id.weightListItem)
        // Reads the guide's horizontal bias, which is 0 while the row is collapsed and 1 while it
        // is expanded.
        val bias = { (row.findViewById<View>(R.id.bmiGuide).layoutParams as ConstraintLayout.LayoutParams).horizontalBias }
        // Runs twice, so that both the weight and the height are shown to collapse an expanded
        // row.
        for (collapse in listOf(weight, height)) {
            date.tap()
            assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), listOf(date, height, weight).map { it.visibility })
            assertEquals("1.80 m" to "100.5 kg", height.text.toString() to weight.text.toString())
            assertEquals(1f, bias())
            collapse.tap()
            assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(date, height, weight).map { it.visibility })
            assertEquals(0f, bias())
        }
    }

    @Test
    fun chartsRowsOldestFirstWithTheRangeAndGoalLines() {
        val older = row(2, 20.0)
        val newer = row(0, 24.0)
        insert(older, newer)
        openGraph(2)
        root.findViewById<Button>(R.id.updateGraphBtn).tap()
        // The chart's x values are whole hours since the epoch, so each row's time is converted
        // the same way.
        val hours = listOf(older, newer).map { TimeUnit.MILLISECONDS.toHours(it.time).toFloat() }
        assertEquals(hours.zip(listOf(20f, 24f)), chart.data.dataSet.values.map { it.x to it.y })
        val axis = chart.axisRight
        // The lines at 25, 18.5 and 30 mark the ranges. The last line is the goal, 22.5 here
        // because no goal is stored.
        assertEquals(listOf(25f, 18.5f, 30f, 22.5f), axis.limitLines.map { it.limit })
        // With every point inside the lines, the y axis is fixed from 17 to 32, and the x axis is
        // padded by a day on each side.
        assertEquals(17f to 32f, axis.axisMinimum to axis.axisMaximum)
        assertEquals(hours[0] - 24 to hours[1] + 24, chart.xAxis.axisMinimum to chart.xAxis.axisMaximum)
        assertEquals(SimpleDateFormat("dd MMM").format(Date(newer.time)), chart.xAxis.valueFormatter.getFormattedValue(hours[1], chart.xAxis))
    }

    @Test
    fun theYAxisFollowsDataOutsideTheLinesAndAnEmptyHistoryClearsTheChart() {
        // Stores a height, so the test can show that removing the last row resets it to 0.
        units().putFloat(app.getString(R.string.last_height_recorded), 180f).commit()
        insert(row(1, 17.5), row(0, 31.0))
        openGraph(2)
        // 17.5 and 31.0 lie outside the fixed span, so neither fixed bound is set.
        assertTrue(chart.axisRight.axisMinimum.isNaN() && chart.axisRight.axisMaximum.isNaN())
        // Deletes the top row twice, each time waiting for the list to show the rows that are
        // left.
        for (left in listOf(1, 0)) {
            item(0).findViewById<View>(R.id.deleteBMIEntityBtn).tap()
            waitFor { list.adapter!!.itemCount == left && (left == 0 || list.findViewHolderForAdapterPosition(0) != null) }
        }
        assertNull(chart.data)
        assertEquals(0f, prefs(R.string.unit_pref_name).getFloat(app.getString(R.string.last_height_recorded), -1f))
    }

    @Test
    fun leavingTheScreenDropsItsListWatcherAndComingBackListsNewRows() {
        openGraph(0)
        val entries = ViewModelProviders.of(screen<GraphFragment>(1)).get(BMIViewModel::class.java).allEntries
        pager.setCurrentItem(3, false)
        idle()
        assertFalse(entries.hasObservers())
        root = screen<GraphFragment>(1).view!!
        // A row inserted after coming back must still reach the rebuilt list.
        insert(row(0, 22.0))
        waitFor { list.adapter!!.itemCount == 1 }
    }

    private fun units() = prefs(R.string.unit_pref_name).edit().putBoolean(app.getString(R.string.unit_pref_set), true)
    private fun goalDialog() = activity.supportFragmentManager.findFragmentByTag("goalDialog") as GoalDialogFragment?
    private fun goalText() = goalDialog()!!.view!!.findViewById<TextView>(R.id.goalWeightText).text.toString()
    private fun goal() = prefs(R.string.goal_pref_name).getFloat(app.getString(R.string.goal_bmi), 0f)

    @Test
    fun theGoalOpensOnlyWithRowsAndAConfirmedGoalMovesTheGoalLine() {
        openGraph(0)
        val goalButton = root.findViewById<Button>(R.id.setGoalBtn)
        goalButton.tap()
        // With no rows there is nothing to set a goal against, so no dialog opens.
        assertNull(goalDialog())

        insert(row(0, 22.0))
        waitFor { chart.data != null }
        units().putFloat(app.getString(R.string.last_height_recorded), 180f).commit()
        goalButton.tap()
        val picker = goalDialog()!!.view!!.findViewById<NumberPicker>(R.id.numberPicker)
        // The picker holds BMI times ten, from 18.5 to 25.0. It starts at 22.5 when no goal is
        // stored, and 22.5 × 3.24 = 72.9 kg.
        assertEquals(listOf(185, 250, 225), listOf(picker.minValue, picker.maxValue, picker.value))
        assertEquals("Your Goal Weight: 72.9kg", goalText())
        picker.value = 200
        // Setting the value from code does not call the listener, so the test calls it as a user's
        // change would.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 225, 200)
        assertEquals("Your Goal Weight: 64.8kg", goalText())

        goalDialog()!!.view!!.findViewById<Button>(R.id.confirmSetGoalBtn).tap()
        assertNull(goalDialog())
        assertEquals(20f, goal())
        // The goal line is the last limit line and follows the stored goal, 20.0 × 3.24 = 64.8 kg
        // above.
        waitFor { chart.axisRight.limitLines.last().limit == 20f }
    }

    @Test
    fun cancellingKeepsTheGoalAndTheGoalWeightIsInPoundsWhenWeightIsImperial() {
        units().putFloat(app.getString(R.string.last_height_recorded), 180f)
            .putBoolean(app.getString(R.string.weight_imperial_pref), true).commit()
        prefs(R.string.goal_pref_name).edit().putBoolean(app.getString(R.string.goal_pref_set), true)
            .putFloat(app.getString(R.string.goal_bmi), 20f).commit()
        insert(row(0, 22.0))
        openGraph(1)
        root.findViewById<Button>(R.id.setGoalBtn).tap()
        // 20 × 3.24 = 64.8 kg, which is about 142.9 lb.
        assertEquals("Your Goal Weight: 142.9lb", goalText())
        // Moves the picker and then cancels, which must leave the stored goal at 20.
        goalDialog()!!.view!!.findViewById<NumberPicker>(R.id.numberPicker).value = 190
        goalDialog()!!.view!!.findViewById<Button>(R.id.cancelSetGoalBtn).tap()
        assertNull(goalDialog())
        assertEquals(20f, goal())
    }
}
