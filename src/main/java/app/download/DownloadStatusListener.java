/*
 * Callback that receives a download's new state as an integer.
 */
package app.download;

public interface DownloadStatusListener {

    public void onStatusChanged(int status);
}
