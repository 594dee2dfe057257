package androidx.activity

/**
 * Bound reference to [OnBackPressedDispatcher.updateEnabledCallbacks].
 */
class UpdateEnabledCallbacksRef(
    @JvmField val receiver: OnBackPressedDispatcher,
    @JvmField val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> receiver.updateEnabledCallbacks()
            else -> receiver.updateEnabledCallbacks()
        }
    }
}
