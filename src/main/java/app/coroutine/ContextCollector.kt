/*
 * Fold callback that writes each element into the next slot and advances the shared counter,
 * ignoring the accumulator.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ContextCollector(
    private val slots: Array<CoroutineContext?>,
    private val counter: Ref.IntRef,
) : (Any?, CoroutineContext.Element) -> Unit {

    override fun invoke(context: Any?, element: CoroutineContext.Element) {
        slots[counter.element++] = element
    }
}
