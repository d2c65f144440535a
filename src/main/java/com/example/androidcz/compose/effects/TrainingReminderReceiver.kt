/*
 * Handles a reminder broadcast by posting a high-priority, auto-cancelling notification on the
 * training_reminders channel, with the title and message taken from the intent's extras. That
 * channel must already exist, as created by createNotificationChannels.
 */
package com.example.androidcz.compose.effects

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class TrainingReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras fall back to default texts, so an intent without extras still shows a
        // reminder.
        val title = intent.getStringExtra("title") ?: "Entraînement"
        val message = intent.getStringExtra("message") ?: "Il est temps de t'entraîner 💪"

        val notification = NotificationCompat.Builder(context, "training_reminders")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // The id is the current time in milliseconds truncated to Int, so reminders posted at
        // different moments normally get different ids and stack instead of replacing each other.
        NotificationManagerCompat.from(context).notify(System.currentTimeMillis().toInt(), notification)
    }
}
