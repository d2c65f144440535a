// Stand-in for Play services' Google Sign-In, not rebuilt: whoever answers the sign-in intent puts the ID token in
// the result intent's "idToken" extra; an answer without an intent is a cancelled sign-in.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException

class GoogleSignInOptions private constructor() {
    class Builder(private val options: GoogleSignInOptions) {
        fun requestIdToken(serverClientId: String) = this

        fun requestEmail() = this

        fun build() = options
    }

    companion object {
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInAccount(val idToken: String?)

class GoogleSignInClient(val signInIntent: Intent)

class Task<T>(private val result: () -> T) {
    /**
     * exceptionType is ignored here, while Play services wraps other exception types in
     * RuntimeExecutionException.
     */
    fun <X : Throwable> getResult(exceptionType: Class<X>): T = result()
}

object GoogleSignIn {
    const val SIGN_IN_CANCELLED = 12501

    fun getClient(activity: Activity, options: GoogleSignInOptions) =
        GoogleSignInClient(Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"))

    fun getSignedInAccountFromIntent(data: Intent?) =
        Task { GoogleSignInAccount((data ?: throw ApiException(SIGN_IN_CANCELLED)).getStringExtra("idToken")) }
}
