package com.example.androidcz

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.example.androidcz.webview.JsBridge
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun tree(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { tree(group.getChildAt(it)) } } ?: emptyList())

    private fun MainActivity.views() = tree(window.decorView)

    private fun MainActivity.webView() = views().filterIsInstance<WebView>().single()

    private fun MainActivity.spinners() = views().filterIsInstance<ProgressBar>().filter { it.isIndeterminate }

    private fun MainActivity.texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    private fun MainActivity.retry() {
        (views().filterIsInstance<TextView>().single { it.text == "Réessayer" }.parent as View).performClick()
        idleMainLooper()
    }

    @Test
    fun startShowsTheWebAppWithItsBridgeAndChannels() {
        val activity = start()
        val webView = activity.webView()
        assertEquals(WEB_APP_URL, shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).getJavascriptInterface("AndroidBridge") is JsBridge)
        assertEquals(1, activity.spinners().size)

        webView.webViewClient.onPageFinished(webView, WEB_APP_URL)
        idleMainLooper()
        assertTrue(activity.spinners().isEmpty())
        val manager = activity.getSystemService(NotificationManager::class.java)
        assertEquals(setOf("training_reminders", "workout_timers", "weekly_summary"), manager.notificationChannels.map { it.id }.toSet())
    }

    @Test
    fun loadErrorShowsErrorScreenAndRetryLoadsAgain() {
        val activity = start()
        val webView = activity.webView()
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> false } as WebResourceRequest
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host lookup"
        }
        webView.webViewClient.onReceivedError(webView, request, error)
        idleMainLooper()
        assertTrue(activity.views().none { it is WebView })
        assertTrue("Impossible de charger la page." in activity.texts())

        activity.retry()
        assertEquals(WEB_APP_URL, shadowOf(activity.webView()).lastLoadedUrl)
        assertEquals(1, activity.spinners().size)
        assertTrue("Réessayer" !in activity.texts())
    }

    @Test
    fun startAsksOnlyForPermissionsNotGranted() {
        assertEquals(listOf(POST_NOTIFICATIONS), shadowOf(start()).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS, ACCESS_FINE_LOCATION)
        assertNull(shadowOf(start()).lastRequestedPermission)
    }
}
