// Stand-in for Compose UI for Android: the real Compose runtime builds Android views through ViewApplier, laid
// out by the hints of Modifier and Alignment.
package androidx.compose.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.ui.platform.LocalContext

open class Modifier(val width: Int = WRAP_CONTENT, val height: Int = WRAP_CONTENT, val fitsSystemWindows: Boolean = false) {
    companion object : Modifier()
}

class Alignment(val gravity: Int) {
    companion object {
        val TopStart = Alignment(Gravity.TOP or Gravity.START)
        val Center = Alignment(Gravity.CENTER)
    }
}

class ViewApplier(root: ViewGroup) : AbstractApplier<View>(root) {
    override fun insertTopDown(index: Int, instance: View) = (current as ViewGroup).addView(instance, index)

    override fun insertBottomUp(index: Int, instance: View) {}

    override fun remove(index: Int, count: Int) = (current as ViewGroup).removeViews(index, count)

    /**
     * Moves throw here, while Compose UI moves nodes as keyed content needs.
     */
    override fun move(from: Int, to: Int, count: Int) = throw UnsupportedOperationException("the project moves no node")

    override fun onClear() = (root as ViewGroup).removeAllViews()
}

/** A node: the view that [create] makes; a Box's view holds its Alignment as tag. */
@Composable
fun <T : View> ViewNode(modifier: Modifier, create: (Context) -> T, update: T.() -> Unit = {}, content: @Composable () -> Unit = {}) {
    val context = LocalContext.current
    ComposeNode<T, ViewApplier>({ create(context) }, {
        set(modifier) {
            layoutParams.width = it.width
            layoutParams.height = it.height
            (layoutParams as? FrameLayout.LayoutParams)?.gravity = ((parent as View).tag as? Alignment)?.gravity ?: -1
            fitsSystemWindows = it.fitsSystemWindows
        }
        set(update) { it(this) }
    }, content)
}
