/*
 * Shows a web app in a full-screen WebView inside Compose, with a spinner while a page loads, a
 * thin progress bar, and an error screen with a retry button. Three remembered flags drive the
 * screen: isLoading, hasError and hasTimedOut. The WebView's clients and a 10-second timer set
 * these flags. The factory stores the WebView it builds in a WebViewHolder, which lets the retry
 * action reach that view later. MainActivity owns the holder and hands it, with itself, to the
 * composable.
 */
package com.example.androidcz

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.example.androidcz.compose.components.ErrorScreen
import com.example.androidcz.compose.effects.GoogleAuthHelper
import com.example.androidcz.compose.effects.RequestPermissions
import com.example.androidcz.compose.effects.createNotificationChannels
import com.example.androidcz.webview.JsBridge
import kotlinx.coroutines.delay

@Composable
fun MyWebView(url: String, holder: WebViewHolder, main_context: Context, activity: MainActivity) {
    val isLoading = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }
    val hasTimedOut = remember { mutableStateOf(false) }
    // Treat loading that lasts longer than 10 seconds as a timeout error.
    LaunchedEffect(isLoading.value) {
        if (isLoading.value) {
            hasTimedOut.value = false
            delay(10_000)
            if (isLoading.value) {
                hasTimedOut.value = true
                isLoading.value = false
                hasError.value = true
            }
        }
    }
    RequestPermissions()
    Box(Modifier.systemBarsPadding(),contentAlignment = Alignment.TopStart) {
        if (!hasError.value) {
            // Progress lives inside the no-error branch, so it is dropped and starts again at 0
            // whenever the error screen replaces the WebView.
            val progress = remember { mutableStateOf(0) }

            // Remembered on the four inputs so recomposition reuses the same factory instead of
            // building a new one.
            val factory = remember(main_context, activity, url, holder) {
                { context: Context ->
                    WebView(context).apply {
                        // Passing true also clears cached files on disk, so every launch fetches
                        // the page again.
                        clearCache(true)
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                isLoading.value = false
                            }

                            override fun onReceivedError(
                                view: WebView?,
                                request: WebResourceRequest?,
                                error: WebResourceError?
                            ) {
                                super.onReceivedError(view, request, error)
                                // Failed subresources such as images are ignored. A null request
                                // is not skipped, so it is treated as a main-frame failure.
                                if (request?.isForMainFrame == false) return
                                isLoading.value = false
                                hasError.value = true
                            }
                        }
                        webChromeClient = object : WebChromeClient() {
                            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                progress.value = newProgress
                            }
                        }

                        // Page scripts can reach this JsBridge as window.AndroidBridge. It gets
                        // the context, the activity and this WebView.
                        addJavascriptInterface(JsBridge(main_context, activity, this), "AndroidBridge")
                        loadUrl(url)
                        // Stored after loadUrl so the retry action can later reach this view
                        // through the holder.
                        holder.webView = this
                    }
                }
            }

            AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
            // The bar hides at 0 and 100, so it only shows mid-load. For example, 45 becomes 0.45f
            // of the width.
            if (progress.value in 1..99) {
                LinearProgressIndicator(
                    progress = progress.value / 100f,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        // Drawn after the WebView in the same Box, so the spinner sits on top of it.
        if (isLoading.value) {
            Box(Modifier
                .fillMaxSize()
                , contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        if (hasError.value) {
            Box(Modifier
                .fillMaxSize()
                , contentAlignment = Alignment.Center) {
                // Clearing hasError brings the WebView branch back, and setting isLoading restarts
                // the timeout effect. The load is posted to the view in the holder, after 150 ms
                // on a blank page.
                val reload = remember(holder, url) { {
                    hasError.value = false
                    isLoading.value = true
                    // Blank the page first, then load the URL again shortly after.
                    holder.webView?.post {
                        holder.webView?.loadDataWithBaseURL(null, "<html><body></body></html>", "text/html", "utf-8", null)
                        holder.webView?.postDelayed({ holder.webView?.loadUrl(url) }, 150)
                    }
                } }
                ErrorScreen(
                    onRetry = reload,
                    isTimeout = hasTimedOut.value,

                    )
            }

        }
    }
}

/** The web app's address: a server on this machine. */
const val WEB_APP_URL = "http://localhost:8080/"

/**
 * A plain mutable holder, not Compose state, so assigning webView triggers no recomposition.
 */
class WebViewHolder {
    var webView: WebView? = null
}

class MainActivity : ComponentActivity() {
    /**
     * Built when the activity object is created, before onCreate, with the activity passed in.
     */
    val googleAuthHelper = GoogleAuthHelper(this)
    private val holder = WebViewHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Called inside the composition, so it runs again whenever this content recomposes.
            createNotificationChannels(this)
            // The activity is passed both as the Context and as the MainActivity the bridge needs.
            MyWebView(WEB_APP_URL, holder, this, this)
        }
    }
}
