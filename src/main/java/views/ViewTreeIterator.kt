package views

import android.view.View
import android.view.ViewGroup

/** Lazily walks [view] itself followed by every view below it. */
fun viewTreeSequence(view: View): Sequence<View> = sequence { yieldViewTree(view) }

/**
 * The root is yielded first. A plain View yields only itself.
 */
private suspend fun SequenceScope<View>.yieldViewTree(view: View) {
    yield(view)
    if (view is ViewGroup) yieldAll(childViewSequence(view)) // recurse into children
}
