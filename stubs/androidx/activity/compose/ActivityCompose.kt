// Stand-in for androidx.activity.compose: setContent runs the real Compose runtime over the activity's content view.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ViewApplier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private object ImmediateFrameClock : MonotonicFrameClock {
    /**
     * Frames run at once, not on display vsync as in Compose for Android.
     */
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(System.nanoTime())
}

private val mainScope = CoroutineScope(Dispatchers.Main + ImmediateFrameClock)
private val applyObserver = Snapshot.registerGlobalWriteObserver { mainScope.launch { Snapshot.sendApplyNotifications() } }

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val recomposer = Recomposer(mainScope.coroutineContext)
    mainScope.launch { recomposer.runRecomposeAndApplyChanges() }
    Composition(ViewApplier(findViewById(android.R.id.content)), recomposer).setContent {
        CompositionLocalProvider(LocalContext provides this, content = content)
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(contract: ActivityResultContract<I, O>, onResult: (O) -> Unit): ActivityResultLauncher<I> {
    val activity = LocalContext.current as ComponentActivity
    // Keeps the first onResult for good; AndroidX always calls the latest one.
    return remember { activity.registerForActivityResult(contract, onResult) }
}
