package app.shared;

import app.fragment.FragmentInjector;

/**
 * Single-method contract that hands a FragmentInjector back to its caller.
 */
public interface HolderProvider {
    FragmentInjector provideHolder();
}
