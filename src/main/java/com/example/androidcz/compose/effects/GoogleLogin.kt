/*
 * Declares a top-level web client id string with the same literal that GoogleAuthHelper keeps
 * privately.
 */
package com.example.androidcz.compose.effects

val clientWebId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
