/*
 * Caches the first value from a wrapped provider, so later get calls return it without calling the
 * delegate again, using double-checked locking over volatile fields.
 */
package di.provider;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {
    /**
     * A sentinel distinct from any delegate result, so a null result is cached like any other
     * value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    public static Provider wrap(ScopedProvider delegate) {
        if ((Object) delegate instanceof DoubleCheckProvider) {
            return delegate;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.instance = UNINITIALIZED;
        doubleCheckProvider.delegate = delegate;
        return doubleCheckProvider;
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    // A re-entrant call from the delegate on this thread passes the lock and may
                    // already have stored a value; a differing value means a cycle and throws.
                    result = delegate.get();
                    Object currentInstance = this.instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance + " & " + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Releases the delegate once the value is stored, since it is never called
                    // again.
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
