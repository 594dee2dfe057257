package app.viewholder;

/**
 * Marks the fragment component that injects this fragment; its Hilt base casts the component to it.
 */
public interface PairDeviceFragmentComponent {
}
