package views

import android.view.View
import android.view.ViewGroup

/** Lazily walks every view below [group], depth first. */
fun childViewSequence(group: ViewGroup): Sequence<View> = sequence { yieldChildViews(group) }

/**
 * Each child is yielded before its own descendants, so a parent always comes before its children.
 */
private suspend fun SequenceScope<View>.yieldChildViews(group: ViewGroup) {
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        yield(child)
        if (child is ViewGroup) yieldAll(childViewSequence(child)) // recurse into grandchildren
    }
}
