package androidx.lifecycle

/**
 * View model factory; kind 0 creates the X_2 that holds an owner's SavedStateHandles.
 */
class SavedStateHandlesHolderFactory(private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = X_2() as T
}
