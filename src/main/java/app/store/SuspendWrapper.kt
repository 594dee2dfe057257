package app.store

// Ignores its argument and runs the block on the stored value.
class SuspendWrapper<S>(val value: Any?, val block: suspend (Any?) -> Any?) : suspend (S) -> Any? {
    /**
     * scope is never used; block always receives the stored value.
     */
    override suspend fun invoke(scope: S): Any? {
        return block(value)
    }
}
