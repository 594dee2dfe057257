package app.detail2;

/**
 * Marker the fragment component implements for CastDetailDialog's injection.
 */
public interface CastDetailDialogInjector {
}
