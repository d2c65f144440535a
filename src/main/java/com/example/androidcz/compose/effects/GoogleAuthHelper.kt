/*
 * Runs Google Sign-In from an activity and hands the resulting ID token, or the failure, to a
 * caller's callback. signIn stores the callback and launches the sign-in intent. The launcher
 * registered at construction receives the result, invokes the stored callback once and then clears
 * it, so only one sign-in can be in flight at a time.
 */
package com.example.androidcz.compose.effects

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

class GoogleAuthHelper(private val activity: ComponentActivity) {
    private val clientWebId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    private var currentCallback: ((String?, Exception?) -> Unit)? = null

    /**
     * This is registered while the helper is constructed because an activity accepts result
     * registrations only before it reaches the started state, so the helper must be created early,
     * for example as an activity field.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    .getResult(ApiException::class.java)
                currentCallback?.invoke(account.idToken, null)
            } catch (e: Exception) {
                currentCallback?.invoke(null, e)
            } finally {
                // The callback is cleared in every outcome, success or exception, so the next
                // signIn call is not rejected as already in progress.
                currentCallback = null
            }
        }

    fun signIn(callback: (String?, Exception?) -> Unit) {
        // A second call while one is pending fails at once with an exception instead of silently
        // replacing the first caller's callback.
        if (currentCallback != null) {
            callback(null, IllegalStateException("Login déjà en cours"))
            return
        }

        currentCallback = callback

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientWebId)
            .requestEmail()
            .build()

        val client = GoogleSignIn.getClient(activity, gso)
        launcher.launch(client.signInIntent)
    }
}
