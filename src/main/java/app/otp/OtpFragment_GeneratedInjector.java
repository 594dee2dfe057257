package app.otp;

/**
 * Marks the fragment component that injects {@link OtpFragment}; its Hilt base casts the component to it.
 */
public interface OtpFragment_GeneratedInjector {
}
