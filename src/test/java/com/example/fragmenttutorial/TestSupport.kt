package com.example.fragmenttutorial

import android.app.AlarmManager
import android.arch.lifecycle.ViewModelProvider
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.example.fragmenttutorial.db.BMIDatabase
import com.example.fragmenttutorial.db.BMIEntity
import com.example.fragmenttutorial.receivers.ReminderReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import solutions.ad_astra.bmitracker.R
import java.util.Calendar
import kotlin.concurrent.thread

/** Runs the app as a user does, from MainActivity; drops the app's shared state after each test. */
abstract class AppTest {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val app get() = RuntimeEnvironment.getApplication()

    fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    @After
    fun closeDatabase() {
        BMIDatabase.getInstance()?.close()
        BMIDatabase.setInstance(null)
        // The view models' factory keeps the first test's application, and with it its database path.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room and AsyncTask work on their own threads: idle the main looper until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    val pager: ViewPager get() = activity.findViewById(R.id.viewpager)

    /** Shows screen [page] of the pager and returns its fragment. */
    inline fun <reified T : Fragment> screen(page: Int): T {
        pager.currentItem = page
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    fun <T : View> T.tap(): T = also { performClick(); idle() }

    fun prefs(name: Int) = app.getSharedPreferences(app.getString(name), 0)

    private val db get() = BMIDatabase.companion.getDatabase(app)!!

    /** Writes rows the way the app's DAO does, off the main thread as Room requires. */
    fun insert(vararg rows: BMIEntity) = thread { rows.forEach { db.bmiDao.insert(it) } }.join()

    /** The BMIs stored, oldest first. */
    fun storedBmis(): List<Double> {
        val cursor = db.openHelper.readableDatabase.query("SELECT bmi FROM bmi_table ORDER BY time")
        return cursor.use { generateSequence { if (it.moveToNext()) it.getDouble(0) else null }.toList() }
    }

    fun row(daysAgo: Int, bmi: Double, heightCm: Int = 180, weight: Double = 72.0) = BMIEntity(
        null, System.currentTimeMillis() - daysAgo * 86_400_000L, heightCm / 100, heightCm % 100,
        false, weight, false, bmi)

    val alarmManager get() = app.getSystemService(AlarmManager::class.java)!!

    /**
     * The alarms set, as day of week, hour and minute of their first time. Each must repeat weekly,
     * reach ReminderReceiver and first go off within the coming week, not before now.
     */
    fun weeklyAlarms(): List<Triple<Int, Int, Int>> {
        val now = System.currentTimeMillis()
        return shadowOf(alarmManager).scheduledAlarms.map {
            assertEquals(7 * AlarmManager.INTERVAL_DAY, it.intervalMs)
            assertEquals(ReminderReceiver::class.java.name, shadowOf(it.operation).savedIntent.component!!.className)
            assertTrue(it.triggerAtMs > now - 60_000 && it.triggerAtMs <= now + 7 * AlarmManager.INTERVAL_DAY)
            val time = Calendar.getInstance().apply { timeInMillis = it.triggerAtMs }
            Triple(time[Calendar.DAY_OF_WEEK], time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE])
        }.sortedBy { it.first }
    }
}
