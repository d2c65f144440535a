// Stand-in for androidx.core's NotificationCompat and NotificationManagerCompat: the platform's Notification.Builder
// and NotificationManager.
package androidx.core.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

object NotificationCompat {
    @Suppress("DEPRECATION")
    const val PRIORITY_HIGH = Notification.PRIORITY_HIGH

    class Builder(context: Context, channelId: String) : Notification.Builder(context, channelId)
}

object NotificationManagerCompat {
    /**
     * Returns the platform NotificationManager itself, not a compat wrapper.
     */
    fun from(context: Context): NotificationManager = context.getSystemService(NotificationManager::class.java)
}
