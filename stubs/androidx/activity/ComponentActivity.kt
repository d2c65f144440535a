// Stand-in for androidx.activity's ComponentActivity: launchers go through startActivityForResult and
// requestPermissions, results come back through onActivityResult and onRequestPermissionsResult.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

open class ComponentActivity : Activity() {
    private val callbacks = mutableListOf<(Any) -> Unit>()

    fun <I, O> registerForActivityResult(contract: ActivityResultContract<I, O>, callback: (O) -> Unit): ActivityResultLauncher<I> {
        // Request codes are registration indexes here; AndroidX picks random codes and throws when
        // registering after the activity starts.
        val requestCode = callbacks.size
        @Suppress("UNCHECKED_CAST")
        callbacks += { callback(it as O) }
        return ActivityResultLauncher { contract.launch(this, it, requestCode) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        callbacks[requestCode](ActivityResult(resultCode, data))

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        callbacks[requestCode](permissions.zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap())
}
