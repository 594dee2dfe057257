package app.adapter2;

/**
 * Marks the host that the download list's row clicks are handed to (MultiTypeAdapter.extra).
 */
public interface DownloadClickHandler {
}
