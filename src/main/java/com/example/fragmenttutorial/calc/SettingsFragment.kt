/*
 * Runs the app's settings screen: a weekly reminder switch, a clear-data dialog, store and
 * feedback links, and an ad-consent form. Turning the switch on enables the boot receiver and
 * opens a ReminderDialogFragment that targets this fragment. When onDismiss runs, it reads the
 * reminder preferences and either unchecks the switch or rebuilds the alarms through
 * scheduleReminders. That preferences file is the shared state, seeded on first run in
 * onCreateView and read again by scheduleReminders. The consentForm field connects a button click
 * to the form's asynchronous load callback.
 */
package com.example.fragmenttutorial.calc

import android.app.AlarmManager
import android.app.PendingIntent
import android.arch.lifecycle.ViewModelProviders
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import com.example.fragmenttutorial.db.BMIViewModel
import com.example.fragmenttutorial.receivers.BootReceiver
import com.example.fragmenttutorial.receivers.ReminderReceiver
import com.example.fragmenttutorial.reminder.ClearDataDialogFragment
import com.example.fragmenttutorial.reminder.ReminderDialogFragment
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import solutions.ad_astra.bmitracker.R

/**
 * Settings Fragment
 *
 */

class SettingsFragment : Fragment(), DialogInterface.OnDismissListener {
    /**
     * Factory used to obtain a fresh fragment with no arguments.
     */
    companion object Companion {
        fun newInstance() = SettingsFragment()
    }

    /**
     * Kept as a field because the form is shown from its own load callback, after the click
     * handler that built it has returned.
     */
    private var consentForm: ConsentForm? = null
    /**
     * Assigned in onCreateView, so calling clearBmiData before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var viewModel: BMIViewModel

    /**
     * Rebuilds all seven weekly alarms from the reminder preferences. Index 0 is Sunday and index
     * 6 is Saturday in every array here. Each day either gets a repeating alarm or has its alarm
     * cancelled, so calling it again replaces the earlier schedule.
     */
    private fun scheduleReminders() {
        // Create intent to launch a Reminder receiver
        val applicationContext = activity!!.applicationContext
        val alarmIntent = Intent(applicationContext, ReminderReceiver::class.java)

        val alarmManagerContext = activity!!.applicationContext

        // The intent is identical for all days, so request codes 0 to 6 keep the seven
        // PendingIntents apart. With FLAG_UPDATE_CURRENT, rebuilding one with the same code
        // matches the alarm set earlier, which lets cancel remove it.
        val alarmPendingIntents: Array<PendingIntent?> = arrayOfNulls(7)
        for (i in alarmPendingIntents.indices) {
            alarmPendingIntents[i] =
                    PendingIntent.getBroadcast(
                        activity!!.applicationContext,
                        i,
                        alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Every slot holds the AlarmManager returned by getSystemService, so each day index has
        // one manager to call.
        val alarmManagers: Array<AlarmManager?> = arrayOfNulls(7)
        for (i in alarmManagers.indices) {
            alarmManagers[i] =
                    alarmManagerContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        // Open shared preference
        val sharedPreferences =
                activity!!.getSharedPreferences(getString(R.string.reminder_pref_name), Context.MODE_PRIVATE)

        // Order must match daysOfWeek, because isDaySet[day] decides whether daysOfWeek[day] is
        // scheduled.
        val isDaySet =
                booleanArrayOf(
                    sharedPreferences.getBoolean(getString(R.string.reminder_sunday_set_key), false),
                    sharedPreferences.getBoolean(getString(R.string.reminder_monday_set_key), false),
                    sharedPreferences.getBoolean(getString(R.string.reminder_tuesday_set_key), false),
                    sharedPreferences.getBoolean(getString(R.string.reminder_wednesday_set_key), false),
                    sharedPreferences.getBoolean(getString(R.string.reminder_thrusday_set_key), false),
                    sharedPreferences.getBoolean(getString(R.string.reminder_friday_set_key), false),
                    sharedPreferences.getBoolean(getString(R.string.reminder_saturday_set_key), false))

        val daysOfWeek =
                intArrayOf(
                    Calendar.SUNDAY,
                    Calendar.MONDAY,
                    Calendar.TUESDAY,
                    Calendar.WEDNESDAY,
                    Calendar.THURSDAY,
                    Calendar.FRIDAY,
                    Calendar.SATURDAY)

        // When the master switch is off, no day is scheduled and all seven alarms are cancelled.
        if (sharedPreferences.getBoolean(getString(R.string.reminder_switch_set_key), false)) {
            for (day in daysOfWeek.indices) {
                if (isDaySet[day]) {
                    // Add new alarm
                    val alarmTime = Calendar.getInstance()
                    alarmTime.timeInMillis = System.currentTimeMillis()
                    // Hour and minute are cleared before the day comparison and set to the user's
                    // time afterwards.
                    alarmTime[Calendar.HOUR_OF_DAY] = 0
                    alarmTime[Calendar.MINUTE] = 0

                    // If the set day of week is earlier in the current week, move to the next one
                    if (daysOfWeek[day] < alarmTime[Calendar.DAY_OF_WEEK]) {
                        alarmTime.add(Calendar.DATE, 7)
                    }

                    alarmTime[Calendar.DAY_OF_WEEK] = daysOfWeek[day]
                    // Set time as defined by user in the preferences
                    alarmTime[Calendar.HOUR_OF_DAY] =
                            sharedPreferences.getInt(getString(R.string.reminder_hours_set_key), 14)
                    // The fallbacks of 14 and 30 apply only when a key is missing; onCreateView
                    // seeds 14 and 0 on first run.
                    alarmTime[Calendar.MINUTE] =
                            sharedPreferences.getInt(getString(R.string.reminder_minutes_set_key), 30)
                    // Today's time may have passed already; then the first reminder is next week's.
                    if (alarmTime.timeInMillis < System.currentTimeMillis()) {
                        alarmTime.add(Calendar.DATE, 7)
                    }

                    // RTC_WAKEUP uses wall-clock time and wakes the device; the interval is seven
                    // days, so each selected day fires once a week.
                    alarmManagers[day]!!.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        alarmTime.timeInMillis,
                        AlarmManager.INTERVAL_DAY * 7, // Repeat each week
                        alarmPendingIntents[day])
                } else { // Clear old data
                    // Cancelling unselected days stops alarms for days that were deselected since
                    // the last scheduling.
                    alarmManagers[day]!!.cancel(alarmPendingIntents[day])
                }
            }
        } else {
            for (i in 0..6) alarmManagers[i]!!.cancel(alarmPendingIntents[i])
        }
    }
    
    private fun showConsentForm() {
        // Does nothing until a form has been built by the consent button.
        consentForm?.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The ViewModel is scoped to this fragment and backs clearBmiData.
        viewModel = ViewModelProviders.of(this).get(BMIViewModel::class.java)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_settings_layout, container, false)

        val sharedPreferences =
                activity!!.getSharedPreferences(
                    getString(R.string.reminder_pref_name), Context.MODE_PRIVATE)

        // reminder_set_pref_key only marks that defaults were written, so this block runs once per
        // preferences file: the switch off, no days and a time of 14:00.
        if (!sharedPreferences.contains(getString(R.string.reminder_set_pref_key))) {
            val editor = sharedPreferences.edit()
            // Set the default reminder at inactive value
            editor.putBoolean(getString(R.string.reminder_set_pref_key), true)
            editor.putBoolean(getString(R.string.reminder_switch_set_key), false)
            editor.putBoolean(getString(R.string.reminder_sunday_set_key), false)
            editor.putBoolean(getString(R.string.reminder_monday_set_key), false)
            editor.putBoolean(getString(R.string.reminder_tuesday_set_key), false)
            editor.putBoolean(getString(R.string.reminder_wednesday_set_key), false)
            editor.putBoolean(getString(R.string.reminder_thrusday_set_key), false)
            editor.putBoolean(getString(R.string.reminder_friday_set_key), false)
            editor.putBoolean(getString(R.string.reminder_saturday_set_key), false)
            editor.putInt(getString(R.string.reminder_hours_set_key), 14)
            editor.putInt(getString(R.string.reminder_minutes_set_key), 0)
            editor.apply()
        }

        val reminderSwitch: SwitchCompat = view.findViewById(R.id.reminderSwitch)
        val clearDataButton: Button = view.findViewById(R.id.clearDataBtn)
        val moreAppButton: Button = view.findViewById(R.id.moreAppBtn)
        val rateAppButton: Button = view.findViewById(R.id.rateAppBtn)
        val feedbackButton: Button = view.findViewById(R.id.feedbackBtn)
        val gdprConsentButton: Button = view.findViewById(R.id.gpdrSettingsBtn)

        // The target fragment gives the dialog a reference back to this fragment, which exposes
        // clearBmiData.
        clearDataButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val newFragment = ClearDataDialogFragment.factory.create()
                newFragment.setTargetFragment(this@SettingsFragment, 0)
                newFragment.show(this@SettingsFragment.requireFragmentManager(), "clear_data_dialog")
            }
        })

        // Initialise switch
        reminderSwitch.isChecked = sharedPreferences.getBoolean(
            getString(R.string.reminder_switch_set_key),
            false )

        // The listener is attached after the switch is set from preferences, so that initial
        // setting does not trigger it.
        reminderSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Turning on writes no preference here; the switch key stays false unless the
                // reminder dialog changes it, which onDismiss checks.
                if (isChecked) { // Changed to ON
                    // Enable the boot receiver
                    val receiver = ComponentName(context, BootReceiver::class.java)
                    // Enabling the boot receiver with DONT_KILL_APP changes the component state
                    // without stopping the running app.
                    context?.packageManager?.setComponentEnabledSetting(
                        receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP)

                    val mReminderDialog = ReminderDialogFragment()
                    mReminderDialog.setTargetFragment(this@SettingsFragment, 0)
                    mReminderDialog.show(this@SettingsFragment.requireFragmentManager(), "dialog")
                } else { // CHANGED TO OFF
                    // The switch key is stored before scheduling, so scheduleReminders sees it off
                    // and cancels all seven alarms.
                    val editor = sharedPreferences.edit()
                    editor.putBoolean(getString(R.string.reminder_switch_set_key), false)
                    editor.apply()

                    // Disable the boot receiver
                    val receiver = ComponentName(context, BootReceiver::class.java)
                    context?.packageManager?.setComponentEnabledSetting(
                        receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP)

                    scheduleReminders()
                }
            }
        })

        // Handler for more apps button. Redirects to the developer page in the market
        moreAppButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the store app's developer page; if no app handles the market scheme, the
                // catch below opens the web page instead.
                val uri = Uri.parse("market://dev?id=DEVELOPER_ID")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // On API 21 and later one more flag is added to the same set.
                if (Build.VERSION.SDK_INT >= 21) {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                } else {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }

                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    // This fallback launch is not wrapped, so a device with no browser would throw
                    // here.
                    startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")))
                }
            }
        })

        // Handler to rate this app button. Redirects to the market link
        rateAppButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Same pattern as the developer link, pointing to this app's store listing.
                val uri = Uri.parse("market://details?id=com.example.bmitracker")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                if (Build.VERSION.SDK_INT >= 21) {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                } else {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }

                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.example.bmitracker")))
                }
            }
        })

        feedbackButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // ACTION_SENDTO with a mailto URI limits handlers to email apps; the recipient and
                // subject come from extras.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:") // only email apps should handle this

                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
                intent.putExtra(Intent.EXTRA_SUBJECT, "[BMI Tracker Feedback]")

                // If no app can handle the intent, the click does nothing.
                if (intent.resolveActivity(context!!.packageManager) != null) {
                    startActivity(intent)
                }
            }
        })

        // Consent data comes from the application context rather than the activity.
        val consentInformation = ConsentInformation.getInstance(activity!!.applicationContext)

        // The consent button is made visible only when the user's location is in the EEA or
        // unknown; otherwise it keeps its layout visibility and gets no handler.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            gdprConsentButton.setVisibility(View.VISIBLE)
            gdprConsentButton.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // Stays null if the URL is malformed.
                    var privacyUrl: URL? = null
                    try {
                        privacyUrl = URL("http://www.bmi-apps.example/apps/bmi/privacy/")
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }

                    // A new form is built on each click and replaces the previous one in the
                    // field.
                    val form = ConsentForm.Builder(activity, privacyUrl)
                            .withListener(object: ConsentFormListener() {
                                override fun onConsentFormLoaded() {
                                    // Loading is asynchronous; the form is shown only once this
                                    // callback reports it loaded.
                                    showConsentForm()
                                }

                                override fun onConsentFormOpened() {
                                }

                                override fun onConsentFormError(error: String?) {
                                    // Can't load for some reason
                                }

                                // Saves the status the user picked so the consent library reports
                                // it later.
                                override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
                                    // Store the consent status chosen by the user
                                    val consentInformation = ConsentInformation.getInstance(activity!!.applicationContext)
                                    consentInformation.setConsentStatus(consentStatus)
                                }
                            })
                            .withPersonalizedAdsOption()
                            .withNonPersonalizedAdsOption()
                            .build()

                    // The field is assigned before load, so showConsentForm finds this form when
                    // the load callback runs.
                    consentForm = form
                    consentForm!!.load()

                }
            })
        }

        return view
    }

    /**
     * Removes all stored BMI entries through the ViewModel.
     */
    fun clearBmiData() {
        // Delete all entries in the DB
        viewModel.deleteAll()
    }

    /**
     * Re-reads the switch key to learn the outcome of the reminder dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        val sharedPreferences =
                activity!!.getSharedPreferences(getString(R.string.reminder_pref_name), Context.MODE_PRIVATE)

        // If the dialog was dismissed before the user chose a reminder period
        if (!sharedPreferences.getBoolean(getString(R.string.reminder_switch_set_key), false)) {
            // Unchecking the switch fires its listener, which writes false, disables the boot
            // receiver and cancels all alarms; nothing happens if the view is already gone.
            view?.findViewById<SwitchCompat>(R.id.reminderSwitch)?.isChecked = false
        } else {
            // The switch key is true, so the alarms are rebuilt from the stored days and time.
            scheduleReminders()
        }
    }

}
