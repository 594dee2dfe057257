/*
 * Runs a caller-supplied transform on a shared data reference under a mutex, but only until the
 * shared initialization flag is set. A changed result is committed to the state and then stored;
 * an unchanged result is returned without a commit.
 */
package app.store

import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

class DataStoreUpdater<T>(
    val management: Mutex,
    val initializationComplete: Ref.BooleanRef,
    val data: Ref.ObjectRef<T>,
    val state: DataStoreState<T>
) {
    suspend fun updateData(transform: suspend (T) -> T): T {
        management.lock()
        try {
            if (initializationComplete.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val value = transform(data.element)
            // Only persist when the transform produced different data.
            if (value != data.element) {
                // The commit runs before the reference is updated, so if commit throws, the
                // reference keeps its previous value.
                state.commit(value)
                data.element = value
            }
            return data.element
        } finally {
            management.unlock(null)
        }
    }
}
