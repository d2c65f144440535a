/*
 * Gives the WebView's JavaScript two native calls: Google sign-in, whose token or error is
 * answered back on the page by a script call, and a wake-up alarm that later broadcasts a title
 * and message to TrainingReminderReceiver.
 */
package com.example.androidcz.webview

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.example.androidcz.MainActivity
import com.example.androidcz.compose.effects.TrainingReminderReceiver
import org.json.JSONObject

/** The native calls that the web app reaches as `AndroidBridge`. */
class JsBridge(private val context: Context, private val activity: MainActivity, private val webView: WebView) {
    /** Answers on the page with `window.onGoogleSignIn(idToken, error)`. */
    @JavascriptInterface
    fun googleSignIn() {
        // JavaScript interface methods are called off the UI thread, so sign-in is started on it.
        activity.runOnUiThread {
            activity.googleAuthHelper.signIn { idToken, error ->
                webView.evaluateJavascript("window.onGoogleSignIn(${quote(idToken)}, ${quote(error?.message)})", null)
            }
        }
    }

    @JavascriptInterface
    fun scheduleTrainingReminder(atMillis: Long, title: String, message: String) {
        val intent = Intent(context, TrainingReminderReceiver::class.java).putExtra("title", title).putExtra("message", message)
        // toInt keeps the low 32 bits of the time as the request code; 5000 stays 5000.
        val operation = PendingIntent.getBroadcast(context, atMillis.toInt(), intent, PendingIntent.FLAG_IMMUTABLE)
        context.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC_WAKEUP, atMillis, operation)
    }

    /**
     * JSON quoting yields a JavaScript string literal, so a"b becomes "a\"b"; null gives a bare
     * null.
     */
    private fun quote(value: String?) = value?.let(JSONObject::quote) ?: "null"
}
