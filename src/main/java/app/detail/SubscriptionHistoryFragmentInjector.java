package app.detail;

/**
 * Marker the fragment component implements for ContentDetailFragment's injection.
 */
public interface SubscriptionHistoryFragmentInjector {
}
