package app.store

import java.io.File

/**
 * A file-backed data store as DataStoreUpdater and SwitchLambda use it: the file it writes to, and
 * commit to persist a new value. activeFiles holds the absolute paths of the stores in use.
 */
interface DataStoreState<T> {
    val fileProducer: () -> File

    suspend fun commit(value: T)

    companion object {
        val activeFiles: MutableSet<String> = LinkedHashSet()
        val activeFilesLock = Any()
    }
}
