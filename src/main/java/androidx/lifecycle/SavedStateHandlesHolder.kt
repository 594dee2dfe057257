/*
 * A view model whose only state is a map of saved-state handles that keeps its keys in insertion
 * order.
 */
package androidx.lifecycle

/**
 * Holds the SavedStateHandles of one owner, by key (the lifecycle library's SavedStateHandlesVM).
 */
class SavedStateHandlesHolder : ViewModel() {
    val handles = LinkedHashMap<String, SavedStateHandle>()
}
