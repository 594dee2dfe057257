/*
 * Gives a ViewModel on first read and keeps it for later reads. The first access of value calls
 * the factory, store and extras producers, then asks a ViewModelProvider for the instance.
 * isInitialized only reports whether that lookup has happened yet.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * [Lazy] implementation that implements the default mechanism of obtaining relevant
 * [ViewModelStore] and [ViewModelProvider.Factory].
 */
public class ViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory,
    private val extrasProducer: () -> CreationExtras,
) : Lazy<VM> {
    /**
     * Stays null until value is first read; after that it holds the instance and the producers are
     * not called again.
     */
    private var cached: VM? = null

    override val value: VM
        get() {
            val viewModel = cached
            return if (viewModel == null) {
                // The factory producer runs before the store producer, and both run only when
                // nothing is cached yet.
                val factory = factoryProducer()
                val store = storeProducer()
                ViewModelProvider(
                    store, factory, extrasProducer()
                ).get(viewModelClass.java).also {
                    cached = it
                }
            } else {
                viewModel
            }
        }

    override fun isInitialized(): Boolean = cached != null
}
