/*
 * Holds a coroutine context as a chain in which each node keeps its newest element and the context
 * to its left, and the leftmost end is a plain element. Lookups, removal and equality walk the
 * chain from the outermost node inward. Fold visits elements from the leftmost end outward, and
 * that order drives toString, plus and serialization.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

class CombinedContext internal constructor(
    private val element: Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {
    // this class is a linked list
    private fun writeReplace(): Any {
        // Counts nodes the same way depth does: two for this node's element and a left end that is
        // not a chain, plus one for each further chain node.
        var size = 2
        var cur = left
        while (true) {
            if (cur !is CombinedContext) break
            size++
            cur = cur.left
        }
        val elements = arrayOfNulls<CoroutineContext>(size)
        val counter = Ref.IntRef()
        // Fold visits the leftmost element first, so the array fills from left to right.
        fold(Unit, ContextCollector(elements, counter) as (Any?, Element) -> Unit)
        check(counter.element == size)
        // Java serialization writes this flat array in place of the nested chain.
        return SerializedCombinedContext(elements)
    }

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    internal fun depth(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        // When both have the same depth and every element of this is found in other, the two hold
        // the same elements in any order.
        return this === other || other is CombinedContext && other.depth() == depth() && other.containsAll(this)
    }

    private fun contains(element: Element): Boolean = get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as Element)
            }
        }
    }

    override fun hashCode(): Int {
        // Recursion adds up every element's hash, so the result does not depend on order, which
        // matches equals.
        return left.hashCode() + element.hashCode()
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<Any?>(this, ContextFolder.minusKeyFolder) as CoroutineContext

    override fun toString(): String = "[" + (fold<Any?>("", ContextFolder.toStringFolder) as String) + "]"
    override fun minusKey(key: Key<*>): CoroutineContext {
        // A match at this node drops the node by returning left. If left comes back unchanged,
        // this is returned without building a new node.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }
}
