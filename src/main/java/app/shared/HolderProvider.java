package app.shared;

/**
 * Single-method contract that hands a CastAdapter back to its caller.
 */
public interface HolderProvider {
    CastAdapter provideHolder();
}
