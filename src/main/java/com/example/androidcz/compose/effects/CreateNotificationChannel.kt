/*
 * Registers the app's three notification channels with the system in one call: training reminders
 * at high importance, workout timers at default importance and the weekly summary at low
 * importance. Notification builders pass these ids to choose a channel.
 */
package com.example.androidcz.compose.effects

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.compose.runtime.Composable

@Composable
fun createNotificationChannels(context: Context) {
    val manager = context.getSystemService(NotificationManager::class.java)

    // This id must match the channel id that TrainingReminderReceiver passes to its notification
    // builder, or its reminders have no channel to post to.
    val trainingChannel = NotificationChannel(
        "training_reminders",
        "Rappels d'entraînement",
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        description = "Notifications pour démarrer un entraînement"
    }

    val timerChannel = NotificationChannel(
        "workout_timers",
        "Timers d'entraînement",
        NotificationManager.IMPORTANCE_DEFAULT
    ).apply {
        description = "Repos, fin de série, etc."
    }

    val weeklyChannel = NotificationChannel(
        "weekly_summary",
        "Résumé hebdomadaire",
        NotificationManager.IMPORTANCE_LOW
    ).apply {
        description = "Statistiques hebdomadaires"
    }

    manager.createNotificationChannels(
        listOf(trainingChannel, timerChannel, weeklyChannel)
    )
}
