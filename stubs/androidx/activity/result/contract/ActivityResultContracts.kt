// Stand-in for androidx.activity's result contracts: each starts its request on the platform's Activity.
package androidx.activity.result.contract

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult

abstract class ActivityResultContract<I, O> {
    abstract fun launch(activity: Activity, input: I, requestCode: Int)
}

object ActivityResultContracts {
    class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
        override fun launch(activity: Activity, input: Intent, requestCode: Int) = activity.startActivityForResult(input, requestCode)
    }

    class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
        /**
         * Unlike AndroidX, an empty permission array is still sent to the platform.
         */
        override fun launch(activity: Activity, input: Array<String>, requestCode: Int) = activity.requestPermissions(input, requestCode)
    }
}
