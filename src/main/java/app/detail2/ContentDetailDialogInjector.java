package app.detail2;

/**
 * Marker the fragment component implements for ContentDetailDialog's injection.
 */
public interface ContentDetailDialogInjector {
}
