package app.profile;

/**
 * Marks the fragment component that injects {@link EditProfileFragment}; its Hilt base casts the component to it.
 */
public interface EditProfileFragmentInjector {
}
