package androidx.activity

class DispatcherCallbackAction(private val dispatcher: OnBackPressedDispatcher, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> dispatcher.onBackPressed()
            1 -> {
                // Without a callback in progress, fall back to the topmost enabled one.
                if (dispatcher.inProgressCallback == null) {
                    val backCallback = dispatcher.onBackPressedCallbacks
                        .lastOrNull(OnBackPressedCallback::isEnabled)
                }
                dispatcher.inProgressCallback = null
            }
            else -> dispatcher.onBackPressed()
        }
    }
}
