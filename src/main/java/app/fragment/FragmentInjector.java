package app.fragment;

/**
 * Marks the fragment component that injects {@link SignInFragment} and the home, search,
 * announcement, notification and release fragments; their Hilt bases cast the component to it.
 */
public interface FragmentInjector {
}
