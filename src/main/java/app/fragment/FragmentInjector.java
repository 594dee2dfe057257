package app.fragment;

/**
 * Marks the fragment component that injects {@link SignInFragment}; its Hilt base casts the component to it.
 */
public interface CastAdapter {
}
