/*
 * Checks the settings page. Turning reminders on opens a dialog whose days and time become weekly
 * alarms. Turning them off, or cancelling the dialog, removes the alarms and disables the boot
 * receiver. The tests also cover clearing every stored row, opening other apps through intents
 * that some app must handle, and the ad consent form. Robolectric only records started intents, so
 * each check reads the next started activity.
 */
package com.example.fragmenttutorial.calc

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.Button
import android.widget.TimePicker
import android.widget.ToggleButton
import com.example.fragmenttutorial.AppTest
import com.example.fragmenttutorial.receivers.BootReceiver
import com.example.fragmenttutorial.reminder.ReminderDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import solutions.ad_astra.bmitracker.R
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest : AppTest() {
    private lateinit var root: View
    /**
     * Starts the app and turns to the settings page, keeping its view in root for the helpers.
     */
    private fun open() {
        start()
        root = screen<SettingsFragment>(3).view!!
    }

    private fun button(id: Int) = root.findViewById<Button>(id)
    private val switch get() = root.findViewById<SwitchCompat>(R.id.reminderSwitch)
    /**
     * The view of the dialog fragment with this tag, or null when none is showing.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.view
    /**
     * Whether the boot receiver is on, as the package manager records it.
     */
    private val bootReceiver get() = app.packageManager.getComponentEnabledSetting(ComponentName(app, BootReceiver::class.java))

    @Test
    fun setRemindersScheduleOneWeeklyAlarmPerChosenDayAndSwitchingOffCancelsThem() {
        open()
        switch.tap()
        // The boot receiver is enabled as soon as the switch is on, before any reminder is set.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiver)
        val reminder = dialog("dialog")!!
        reminder.findViewById<TimePicker>(R.id.reminderTimePicker).apply { hour = 8; minute = 15 }
        reminder.findViewById<ToggleButton>(R.id.mondayToggle).tap()
        reminder.findViewById<ToggleButton>(R.id.thursdayToggle).tap()
        reminder.findViewById<Button>(R.id.setReminder).tap()
        assertNull(dialog("dialog"))
        assertTrue(switch.isChecked)
        // One alarm for each chosen day, at the picked time, with Monday before Thursday because
        // the list is sorted by day of week.
        assertEquals(listOf(Triple(Calendar.MONDAY, 8, 15), Triple(Calendar.THURSDAY, 8, 15)), weeklyAlarms())

        switch.tap()
        assertFalse(prefs(R.string.reminder_pref_name).getBoolean(app.getString(R.string.reminder_switch_set_key), true))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiver)
        assertEquals(emptyList<Any>(), weeklyAlarms())
    }

    @Test
    fun closingTheReminderDialogWithoutSetTurnsTheSwitchBackOff() {
        open()
        switch.tap()
        dialog("dialog")!!.findViewById<ToggleButton>(R.id.fridayToggle).tap()
        dialog("dialog")!!.findViewById<Button>(R.id.cancelReminder).tap()
        // Closing the dialog without set turns the switch back off as well as leaving no alarms.
        assertFalse(switch.isChecked)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiver)
        assertEquals(emptyList<Any>(), weeklyAlarms())
    }

    @Test
    fun confirmingClearDataDeletesEveryRowAndCancelKeepsThem() {
        insert(row(1, 20.0), row(0, 22.0))
        open()
        button(R.id.clearDataBtn).tap()
        dialog("clear_data_dialog")!!.findViewById<Button>(R.id.cancelClearBtn).tap()
        assertNull(dialog("clear_data_dialog"))
        // Cancel keeps both rows, oldest first.
        assertEquals(listOf(20.0, 22.0), storedBmis())
        button(R.id.clearDataBtn).tap()
        dialog("clear_data_dialog")!!.findViewById<Button>(R.id.confrimClearBtn).tap()
        // Deletion runs off the main thread, hence the wait.
        waitFor { storedBmis().isEmpty() }
    }

    /**
     * Makes the package manager resolve this intent to a made-up app, so code that checks for a
     * handler finds one.
     */
    private fun handles(intent: Intent) = shadowOf(app.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Main" } })

    @Test
    fun moreAppsAndRateOpenTheMarketOrElseTheWebStore() {
        val web = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"
        handles(Intent(Intent.ACTION_VIEW, Uri.parse(web)))
        // From here on, an intent that nothing handles makes startActivity throw, so only
        // resolvable intents get through.
        shadowOf(app).checkActivities(true)
        open()
        // With only the web address resolvable, more apps opens that address.
        button(R.id.moreAppBtn).tap()
        assertEquals(web, shadowOf(activity).nextStartedActivity.dataString)
        handles(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.bmitracker")))
        button(R.id.rateAppBtn).tap()
        val market = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=com.example.bmitracker", market.dataString)
        // The market page opens with no history, so leaving it does not return to it.
        assertTrue(market.flags and Intent.FLAG_ACTIVITY_NO_HISTORY != 0)
    }

    @Test
    fun feedbackWritesToSupportOnlyWhenAnEmailAppIsThere() {
        open()
        button(R.id.feedbackBtn).tap()
        // With no email app able to take the intent, nothing is started.
        assertNull(shadowOf(activity).nextStartedActivity)
        handles(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
        button(R.id.feedbackBtn).tap()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertEquals(listOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("[BMI Tracker Feedback]", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun theConsentButtonShowsTheFormAndStoresTheStatusPicked() {
        open()
        val consent = button(R.id.gpdrSettingsBtn)
        assertEquals(View.VISIBLE, consent.visibility)
        consent.tap()
        // The consent form is an AlertDialog with a list, and picking item 1 chooses
        // non-personalized ads.
        val form = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Personalized ads", "Non-personalized ads"), form.items.map(CharSequence::toString))
        form.clickOnItem(1)
        idle()
        // The choice is stored in the consent_information preferences as the status name.
        assertEquals("NON_PERSONALIZED", app.getSharedPreferences("consent_information", 0).getString("consent_status", null))
    }
}
