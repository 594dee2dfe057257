package app.login;

/**
 * Marks the fragment component that injects {@link PasscodeFragment}; its Hilt base casts the component to it.
 */
public interface PasscodeFragment_GeneratedInjector {
}
