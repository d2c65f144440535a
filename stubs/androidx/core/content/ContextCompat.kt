// Stand-in for androidx.core's ContextCompat: hands on to the platform.
package androidx.core.content

import android.content.Context

object ContextCompat {
    fun checkSelfPermission(context: Context, permission: String) = context.checkSelfPermission(permission)
}
