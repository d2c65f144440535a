// Stand-in for Compose foundation's layouts on Android views: Box is a FrameLayout, Column a vertical LinearLayout.
package androidx.compose.foundation.layout

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ViewNode

@Composable
fun Box(modifier: Modifier = Modifier, contentAlignment: Alignment = Alignment.TopStart, content: @Composable () -> Unit) =
    ViewNode(modifier, { FrameLayout(it) }, { tag = contentAlignment }, content)

@Composable
fun Column(content: @Composable () -> Unit) =
    ViewNode(Modifier, { LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, content = content)

fun Modifier.fillMaxSize() = Modifier(MATCH_PARENT, MATCH_PARENT, fitsSystemWindows)

fun Modifier.fillMaxWidth() = Modifier(MATCH_PARENT, height, fitsSystemWindows)

/**
 * Sets the view's fitsSystemWindows instead of adding inset padding as Compose does.
 */
fun Modifier.systemBarsPadding() = Modifier(width, height, true)
