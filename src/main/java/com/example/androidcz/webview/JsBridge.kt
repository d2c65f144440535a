package com.example.androidcz.webview

import android.content.Context
import android.webkit.WebView
import com.example.androidcz.MainActivity

/** The native calls that the web app reaches as `AndroidBridge`. */
class JsBridge(private val context: Context, private val activity: MainActivity, private val webView: WebView)
