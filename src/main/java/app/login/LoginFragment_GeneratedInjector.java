package app.login;

/**
 * Marks the fragment component that injects {@link LoginFragment}; its Hilt base casts the component to it.
 */
public interface LoginFragment_GeneratedInjector {
}
