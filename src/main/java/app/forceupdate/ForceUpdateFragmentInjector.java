package app.forceupdate;

/**
 * Marks the fragment component that injects {@link ForceUpdateFragment}; its Hilt base casts the component to it.
 */
public interface ForceUpdateFragmentInjector {
}
