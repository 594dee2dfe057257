/*
 * Supplies the two fold callbacks used by CombinedContext. Kind 0 joins element texts with commas.
 * The other kind adds an element to a context and drops any element with the same key.
 */
package app.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ContextFolder(private val kind: Int) : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        when (kind) {
            0 -> {
                acc as String
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            else -> {
                acc as CoroutineContext
                element as CoroutineContext.Element
                val removed = acc.minusKey(element.key)
                // If nothing else is left, the element stands alone.
                if (removed === EmptyCoroutineContext) return element
                // make sure interceptor is always last in the context (and thus is fast to get when present)
                val interceptor = removed[ContinuationInterceptor] ?: return CombinedContext(element, removed)
                val left = removed.minusKey(ContinuationInterceptor)
                return when {
                    left === EmptyCoroutineContext -> CombinedContext(interceptor, element)
                    else -> CombinedContext(interceptor, CombinedContext(element, left))
                }
            }
        }
    }

    companion object {
        @JvmField val toStringFolder = ContextFolder(0)

        @JvmField val minusKeyFolder = ContextFolder(1)
    }
}
