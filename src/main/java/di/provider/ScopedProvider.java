/*
 * Marker type: a Provider with no added methods, and the argument type of
 * DoubleCheckProvider.wrap.
 */
package di.provider;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {}
