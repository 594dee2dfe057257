package app.viewholder;

/**
 * Marks the device-pairing fragment for its list adapter.
 */
public interface PairDeviceInjector {
}
