/*
 * Holds one ContentDetailActivity reference, set once by the constructor and never reassigned.
 */
package app.detail;

import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

public final class ActivityHolder {
    public final ContentDetailActivity activity;

    public ActivityHolder(ContentDetailActivity activity) {
        this.activity = activity;
    }

}
