/*
 * Turns a reminder broadcast into a notification. It makes sure the notification channel exists,
 * wraps a launch of MainActivity in a PendingIntent and posts the notice on that channel under a
 * fixed id.
 */
package com.example.fragmenttutorial.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.example.fragmenttutorial.MainActivity

class ReminderReceiver : BroadcastReceiver() {
    /**
     * A weekly alarm fired: remind the user to record their BMI. Tapping the notice opens the app.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 on, a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // Registering an id that already exists adds no second channel, so this can run on
            // every broadcast.
            manager.createNotificationChannel(
                NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val openApp = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The channel id here must match the one created above, or the notice won't show on
        // Android 8 and later.
        val notification = NotificationCompat.Builder(context, "reminders")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("BMI Tracker")
            .setContentText("Time to record your BMI")
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        // With the fixed id 1, a new reminder replaces one still on show instead of stacking.
        manager.notify(1, notification)
    }
}
