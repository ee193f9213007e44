/*
 * Re-creates the weekly reminder alarms once the device has finished booting, because alarms set
 * with AlarmManager are cleared on reboot. onReceive checks the broadcast action and then calls
 * scheduleReminders. scheduleReminders reads the reminder preferences and handles each weekday in
 * turn. For each day it either sets a weekly repeating alarm that broadcasts to ReminderReceiver
 * or cancels that day's alarm.
 */
package com.example.fragmenttutorial.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import java.util.Calendar
import solutions.ad_astra.bmitracker.R

class BootReceiver : BroadcastReceiver() {
    /**
     * Schedule reminder broadcasts with PendingIntent and AlarmManager
     */
    private fun scheduleReminders(context: Context) {
        val notifyIntent = Intent(context, ReminderReceiver::class.java)

        // Each weekday gets one PendingIntent, with index 0 for Sunday through 6 for Saturday. The
        // wrapped intents are identical, so the request code i is the only thing that keeps the
        // seven alarms apart and lets cancel find the matching one.
        val alarmPendingIntents = arrayOfNulls<PendingIntent>(7)
        alarmPendingIntents.forEachIndexed { i, _ ->
            alarmPendingIntents[i] = PendingIntent.getBroadcast(
                context,
                i,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val alarmManagers = arrayOfNulls<AlarmManager>(7)
        alarmManagers.forEachIndexed { i, _ ->
            alarmManagers[i] = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        val preferences: SharedPreferences = context.getSharedPreferences(
            context.resources.getString(R.string.reminder_pref_name),
            Context.MODE_PRIVATE
        )

        // The order must match daysOfWeek below, so index i refers to the same weekday in both
        // arrays. A day whose key is absent counts as switched off.
        val dayFlags = arrayOf(
            preferences.getBoolean(context.resources.getString(R.string.reminder_sunday_set_key), false),
            preferences.getBoolean(context.resources.getString(R.string.reminder_monday_set_key), false),
            preferences.getBoolean(context.resources.getString(R.string.reminder_tuesday_set_key), false),
            preferences.getBoolean(context.resources.getString(R.string.reminder_wednesday_set_key), false),
            preferences.getBoolean(context.resources.getString(R.string.reminder_thrusday_set_key), false),
            preferences.getBoolean(context.resources.getString(R.string.reminder_friday_set_key), false),
            preferences.getBoolean(context.resources.getString(R.string.reminder_saturday_set_key), false)
        )

        val daysOfWeek = arrayOf(
            Calendar.SUNDAY,
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY
        )

        val dayOfWeekRange = IntRange(0, 6)

        val isMasterSwitchOn =
            preferences.getBoolean(context.resources.getString(R.string.reminder_switch_set_key), false)

        // When the master switch is off, every day's alarm is cancelled, whatever that day's own
        // flag says.
        if (isMasterSwitchOn) {
            for (i in dayOfWeekRange) {
                if (dayFlags[i]) {
                    // The reminder hour and minute default to 14 and 30 when they were never
                    // stored.
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = System.currentTimeMillis()
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        // Moving the date a week ahead before setting DAY_OF_WEEK stops the result
                        // landing on a day that has already passed. For example, on a Wednesday a
                        // Monday target first jumps to next Wednesday, and the set call then
                        // brings it back to the coming Monday.
                        if (daysOfWeek[i] < get(Calendar.DAY_OF_WEEK)) {
                            add(Calendar.DATE, 7)
                        }
                        set(Calendar.DAY_OF_WEEK, daysOfWeek[i])
                        set(
                            Calendar.HOUR_OF_DAY,
                            preferences.getInt(context.resources.getString(R.string.reminder_hours_set_key), 14)
                        )
                        set(
                            Calendar.MINUTE,
                            preferences.getInt(context.resources.getString(R.string.reminder_minutes_set_key), 30)
                        )
                        // Today's time may have passed already; then the first reminder is next
                        // week's.
                        if (timeInMillis < System.currentTimeMillis()) {
                            add(Calendar.DATE, 7)
                        }
                    }
                    // The alarm fires at the computed time and then every seven days, since
                    // INTERVAL_DAY * 7 is one week. RTC_WAKEUP counts in wall-clock time and wakes
                    // the device.
                    alarmManagers[i]?.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        AlarmManager.INTERVAL_DAY * 7,
                        alarmPendingIntents[i]
                    )
                } else {
                    // A day that is not checked loses any alarm left from earlier, because a
                    // PendingIntent with the same request code matches that alarm.
                    alarmManagers[i]?.cancel(alarmPendingIntents[i])
                }
            }
        } else {
            for (i in dayOfWeekRange) {
                alarmManagers[i]?.cancel(alarmPendingIntents[i])
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, so scheduling runs only after a boot.
        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            scheduleReminders(context)
        }
    }
}
