/*
 * Opens a trailer from the detail screen. Both actions first log the click with the activity's
 * slug and the content title. actionId 0 plays the trailer URL in the player activity, and any
 * other value sends the trailer link as an ACTION_VIEW intent.
 */
package app.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.player.PlayerActivity;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class TrailerClickListener implements View.OnClickListener {
    public final int actionId;
    public final ContentDetailActivity activity;
    /**
     * Captured at construction and null-checked on every click before use.
     */
    public final ContentDetailModel contentDetailModel;

    public TrailerClickListener(ContentDetailActivity activity, ContentDetailModel contentDetailModel, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.contentDetailModel = contentDetailModel;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(contentDetailModel, "$contentDetailModel");
                activity.getAnalyticsHelper().logTrailerClick(activity.slug, contentDetailModel.getTitle());
                String trailerUri = contentDetailModel.getTrailer();
                Intent intent = new Intent(activity, PlayerActivity.class);
                // The content_detail extra is set to null and is_trailer to true, so the player
                // receives only the trailer URL.
                intent.putExtra("content_detail", (Serializable) null);
                intent.putExtra("trailer_url", trailerUri);
                intent.putExtra("is_trailer", true);
                activity.startActivity(intent);
            }
            break;
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(contentDetailModel, "$contentDetailModel");
                activity.getAnalyticsHelper().logTrailerClick(activity.slug, contentDetailModel.getTitle());
                String trailerLink = contentDetailModel.getTrailerLink();
                // A null link throws NullPointerException here, before the try, so the catch below
                // does not swallow that failure.
                Intrinsics.checkNotNullParameter(trailerLink, "trailerLink");
                // Open the trailer link in the YouTube app.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(trailerLink));
                    // Restricting the package makes startActivity throw when that app is not
                    // installed. The catch drops the error and nothing opens.
                    intent.setPackage("com.google.android.youtube");
                    activity.startActivity(intent);
                } catch (Exception e) {}
            }
        }
    }
}
