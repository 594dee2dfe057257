package app.login;

/**
 * Marks the fragment component that injects {@link LoginOtpFragment}; its Hilt base casts the component to it.
 */
public interface LoginOtpFragment_GeneratedInjector {
}
