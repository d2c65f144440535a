/*
 * Robolectric tests that drive MainActivity through its view tree and the shadows of platform
 * services. They check the WebView loading WEB_APP_URL with its AndroidBridge, the spinner and
 * progress bar, the error and timeout screens with retry, Google sign-in answers reaching the
 * page, reminder notifications and permission requests. The helpers walk the whole view tree
 * afresh on each call, since the screens swap views in and out.
 */
package com.example.androidcz

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.AlarmManager
import android.app.Notification.EXTRA_TEXT
import android.app.Notification.EXTRA_TITLE
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.example.androidcz.compose.effects.TrainingReminderReceiver
import com.example.androidcz.webview.JsBridge
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Started on first use, so each test shares one activity; start() itself builds another on
     * each call.
     */
    private val activity by lazy { start() }

    /**
     * Depth first, each view before its descendants.
     */
    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: listOf())

    /**
     * single() throws while the error screen has removed the WebView.
     */
    private val webView get() = views().filterIsInstance<WebView>().single()

    /**
     * The cast throws unless the object registered as AndroidBridge is a JsBridge.
     */
    private val bridge get() = shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsBridge

    /**
     * Indeterminate bars are the loading spinner, determinate ones the progress bar.
     */
    private fun bars(spinning: Boolean) = views().filterIsInstance<ProgressBar>().filter { it.isIndeterminate == spinning }

    private fun assertErrorScreenRetriesTheLoad(message: String) {
        assertTrue(views().none { it is WebView } && views().any { it is TextView && it.text == message })
        (views().single { it is TextView && it.text == "Réessayer" }.parent as View).performClick()
        idleMainLooper()
        assertEquals(WEB_APP_URL, shadowOf(webView).lastLoadedUrl)
        assertEquals(1, bars(spinning = true).size)
    }

    @Test
    fun startShowsTheWebAppWithItsBridgeAndChannels() {
        assertEquals(WEB_APP_URL, shadowOf(webView).lastLoadedUrl)
        bridge
        assertEquals(1, bars(spinning = true).size)
        // Finishing the page load must remove the spinner.
        webView.webViewClient.onPageFinished(webView, WEB_APP_URL)
        idleMainLooper()
        assertTrue(bars(spinning = true).isEmpty())
        val channels = activity.getSystemService(NotificationManager::class.java).notificationChannels
        assertEquals(setOf("training_reminders", "workout_timers", "weekly_summary"), channels.map { it.id }.toSet())
    }

    @Test
    fun progressShowsTheBarWhileBetweenOneAndNinetyNine() {
        // 40 lies between 1 and 99, so one determinate bar shows 40.
        webView.webChromeClient!!.onProgressChanged(webView, 40)
        idleMainLooper()
        assertEquals(listOf(40), bars(spinning = false).map { it.progress })
        webView.webChromeClient!!.onProgressChanged(webView, 100)
        idleMainLooper()
        assertTrue(bars(spinning = false).isEmpty())
    }

    @Test
    fun loadErrorShowsErrorScreenAndRetryLoadsAgain() {
        for (mainFrame in listOf(false, true)) { // only the page's own error removes the WebView
            // The proxy answers getUrl with the app URL and every other method, isForMainFrame
            // included, with mainFrame.
            val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ -> if (method.name == "getUrl") Uri.parse(WEB_APP_URL) else mainFrame }
            webView.webViewClient.onReceivedError(webView, request as WebResourceRequest, object : WebResourceError() {
                override fun getErrorCode() = 0
                override fun getDescription() = ""
            })
            idleMainLooper()
        }
        assertErrorScreenRetriesTheLoad("Impossible de charger la page.")
    }

    @Test
    fun loadingOverTenSecondsShowsTheTimeoutMessage() {
        // Touching activity starts it and its load before the clock moves.
        activity
        // Ten seconds with no onPageFinished must bring the timeout screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertErrorScreenRetriesTheLoad("Le chargement a pris trop de temps.")
    }

    @Test
    fun googleSignInHandsTheTokenOrTheErrorToThePage() {
        bridge.googleSignIn()
        // Keep the sign-in intent to answer it later.
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        // A second call while one is pending is refused at once, with an error for the page.
        bridge.googleSignIn()
        assertEquals("""window.onGoogleSignIn(null, "Login déjà en cours")""", shadowOf(webView).lastEvaluatedJavascript)
        // The quote inside the token checks that it is escaped for JavaScript.
        shadowOf(activity).receiveResult(signIn, RESULT_OK, Intent().putExtra("idToken", "a\"b"))
        assertEquals("""window.onGoogleSignIn("a\"b", null)""", shadowOf(webView).lastEvaluatedJavascript)
        bridge.googleSignIn()
        // A cancelled answer without data reaches the page as status code 12501.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, RESULT_CANCELED, null)
        assertEquals("""window.onGoogleSignIn(null, "12501")""", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun trainingReminderPostsItsNotificationWhenTheAlarmFires() {
        bridge.scheduleTrainingReminder(5_000, "Jambes", "Squats")
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm keeps the time given to the bridge unchanged.
        assertEquals(5_000, alarm.triggerAtTime)
        // Firing the PendingIntent broadcasts to the receiver; idling lets it post.
        alarm.operation!!.send()
        idleMainLooper()
        // An Intent without extras checks the receiver's default title and text.
        TrainingReminderReceiver().onReceive(activity, Intent())
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
            .map { "${it.channelId}: ${it.extras.getString(EXTRA_TITLE)}, ${it.extras.getString(EXTRA_TEXT)}" }
        assertEquals(setOf("training_reminders: Jambes, Squats", "training_reminders: Entraînement, Il est temps de t'entraîner 💪"), posted.toSet())
    }

    @Test
    fun startAsksOnlyForPermissionsNotGranted() {
        // Nothing is granted yet, so both permissions are asked for in one request.
        assertEquals(setOf(ACCESS_FINE_LOCATION, POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toSet())
        shadowOf(activity.application).grantPermissions(POST_NOTIFICATIONS, ACCESS_FINE_LOCATION)
        // Once both are granted, a freshly started activity asks for none.
        assertNull(shadowOf(start()).lastRequestedPermission)
    }
}
