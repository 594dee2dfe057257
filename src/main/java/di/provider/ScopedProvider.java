package di.provider;

import providers.InstanceProvider;

/**
 * Marker type; only providers of this type are accepted by DoubleCheckProvider.wrap.
 */
public interface ScopedProvider extends InstanceProvider {}
