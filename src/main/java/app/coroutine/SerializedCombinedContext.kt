/*
 * readResolve is the Java serialization hook, so deserializing this holder returns the rebuilt
 * CoroutineContext in its place.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Serialized form of a CombinedContext: its elements in fold order, joined again with plus when
 * read back.
 */
class SerializedCombinedContext(private val elements: Array<CoroutineContext?>) : Serializable {
    /**
     * The fold starts from EmptyCoroutineContext and adds each element in turn; a null entry
     * throws NullPointerException.
     */
    private fun readResolve(): Any = elements.fold(EmptyCoroutineContext as CoroutineContext) { acc, element -> acc + element!! }
}
