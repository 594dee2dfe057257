package webview;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the WebView of the given activity.
 */
public final class WebViewNavigationClient extends WebViewClient {
    public final Activity activity;

    public WebViewNavigationClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        // Returning true tells WebView that this code has handled the request, so WebView does not
        // load the URL a second time.
        return true;
    }
}
