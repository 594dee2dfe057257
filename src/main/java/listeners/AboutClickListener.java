/*
 * The kind doubles as the index into the about_links string array, so the array's order must match
 * the kinds handed out. The URL is read again on every click, so it always reflects the current
 * resources.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.WebViewActivity;
import com.selvoto.talkiesapp.view.settings.about.AboutActivity;

/**
 * Links of the about screen. Kinds 0 to 4 (the icons) open the matching entry of about_links in
 * the browser; 5 and 6 (the text buttons) show their entry in the app's WebViewActivity.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int kind;

    public AboutClickListener(AboutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // If the array has no entry at index kind, this throws ArrayIndexOutOfBoundsException on
        // click.
        String url = activity.getResources().getStringArray(R.array.about_links)[kind];
        if (kind < 5) {
            activity.openUrl(url);
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            // The URL is passed under the web_view_url extra.
            intent.putExtra("web_view_url", url);
            activity.startActivity(intent);
        }
    }
}
