// Stand-in for Compose material3 on Android views: the progress indicators are ProgressBars, Text a TextView and
// Button a clickable FrameLayout around its content.
package androidx.compose.material3

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.ViewNode

@Composable
fun CircularProgressIndicator() = ViewNode(Modifier, { ProgressBar(it) })

@Composable
fun LinearProgressIndicator(progress: Float, modifier: Modifier = Modifier) =
    ViewNode(modifier, { ProgressBar(it, null, android.R.attr.progressBarStyleHorizontal) }, { this.progress = (progress * 100).toInt() })

@Composable
fun Text(text: String) = ViewNode(Modifier, { TextView(it) }, { this.text = text })

@Composable
fun Button(onClick: () -> Unit, content: @Composable () -> Unit) =
    ViewNode(Modifier, { FrameLayout(it) }, { setOnClickListener { onClick() } }, content)
