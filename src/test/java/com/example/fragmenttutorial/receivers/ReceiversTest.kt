/*
 * Calls the boot receiver directly, after writing the reminder preferences, and reads back the
 * alarms it set or cancelled. It then fires one alarm and checks the notice that the reminder
 * receiver posts.
 */
package com.example.fragmenttutorial.receivers

import android.app.NotificationManager
import android.content.Intent
import com.example.fragmenttutorial.AppTest
import com.example.fragmenttutorial.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solutions.ad_astra.bmitracker.R
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReceiversTest : AppTest() {
    /**
     * Writes the switch, marks each given day key true and sets the time to 7:45. Day keys written
     * earlier stay, because the editor only adds.
     */
    private fun reminders(on: Boolean, vararg days: Int) = prefs(R.string.reminder_pref_name).edit().apply {
        putBoolean(app.getString(R.string.reminder_switch_set_key), on)
        days.forEach { putBoolean(app.getString(it), true) }
        putInt(app.getString(R.string.reminder_hours_set_key), 7)
        putInt(app.getString(R.string.reminder_minutes_set_key), 45)
    }.commit()

    private fun boot(action: String = Intent.ACTION_BOOT_COMPLETED) = BootReceiver().onReceive(app, Intent(action))

    @Test
    fun afterARebootTheAlarmsAreRebuiltOrAllCancelledWhileTheSwitchIsOff() {
        reminders(true, R.string.reminder_sunday_set_key, R.string.reminder_saturday_set_key)
        // A time change sets no alarms, while boot completed below rebuilds them.
        boot(Intent.ACTION_TIME_CHANGED)
        assertEquals(emptyList<Any>(), weeklyAlarms())
        boot()
        assertEquals(listOf(Triple(Calendar.SUNDAY, 7, 45), Triple(Calendar.SATURDAY, 7, 45)), weeklyAlarms())
        // Sunday and Saturday are still stored, so the empty list comes from the switch being off.
        reminders(false)
        boot()
        assertEquals(emptyList<Any>(), weeklyAlarms())
    }

    @Test
    fun aFiredAlarmPostsANoticeThatOpensTheApp() {
        reminders(true, R.string.reminder_wednesday_set_key)
        boot()
        // Firing the single Wednesday alarm sends its broadcast on to the reminder receiver.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).scheduledAlarms.single())
        idle()
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Time to record your BMI", shadowOf(notice).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(notice.contentIntent).savedIntent.component!!.className)
    }
}
