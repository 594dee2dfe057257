package app.shared;

import app.fragment.CastAdapter;

/**
 * Single-method contract that hands a CastAdapter back to its caller.
 */
public interface HolderProvider {
    CastAdapter provideHolder();
}
