package app.main;

/**
 * Marks the fragment component that injects {@link MainFragment}; its Hilt base casts the component to it.
 */
public interface MainFragment_GeneratedInjector {
}
