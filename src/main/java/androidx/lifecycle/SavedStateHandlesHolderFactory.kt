/*
 * create returns a new SavedStateHandlesHolder whatever class is asked for, cast unchecked to T.
 */
package androidx.lifecycle

/**
 * View model factory; kind 0 creates the SavedStateHandlesHolder that holds an owner's SavedStateHandles.
 */
class SavedStateHandlesHolderFactory(private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SavedStateHandlesHolder() as T
}
