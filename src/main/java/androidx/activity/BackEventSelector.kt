package androidx.activity

class BackEventSelector(private val dispatcher: OnBackPressedDispatcher, private val kind: Int) :
    (BackEventCompat) -> Unit {
    override fun invoke(backEvent: BackEventCompat) {
        when (kind) {
            0 -> {
                dispatcher.inProgressCallback =
                    dispatcher.onBackPressedCallbacks.lastOrNull(OnBackPressedCallback::isEnabled)
            }

            else -> {
                // Without a callback in progress, fall back to the topmost enabled one.
                if (dispatcher.inProgressCallback == null) {
                    val backCallback = dispatcher.onBackPressedCallbacks
                        .lastOrNull(OnBackPressedCallback::isEnabled)
                }
            }
        }
    }
}
