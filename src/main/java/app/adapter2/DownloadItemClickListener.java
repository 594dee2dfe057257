/*
 * Row click listener that opens the player for the download at a fixed list position. On click it
 * reads the adapter's extra as the click handler, takes the DownloadModel at position from the
 * adapter's items and passes it to DownloadsFragment.openPlayer. kind selects a branch, but both
 * branches do the same thing.
 */
package app.adapter2;

import android.view.View;

import com.selvoto.talkiesapp.model.DownloadModel;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadItemClickListener implements View.OnClickListener {

    public final int kind;

    public final MultiTypeAdapter adapter;
    public final int position;

    /**
     * position is captured when the listener is created but used as an index into the adapter's
     * items as they are at click time. An index past the end throws IndexOutOfBoundsException.
     */
    public DownloadItemClickListener(MultiTypeAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        int kind = this.kind;
        int position = this.position;
        MultiTypeAdapter it = this.adapter;
        switch (kind) {

            case 0: {
                Intrinsics.checkNotNullParameter(it, "this$0");
                DownloadClickHandler handler = (DownloadClickHandler) it.extra;
                // When no handler is set, the click is ignored. A handler that is not a
                // DownloadsFragment fails the cast below with ClassCastException.
                if (handler != null) {
                    ArrayList list = (ArrayList) it.items;
                    Object item = list.get(position);
                    Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                    DownloadModel model = (DownloadModel) item;
                    DownloadsFragment fragment = (DownloadsFragment) handler;
                    fragment.openPlayer(model);
                }
                break;
            }

            default: {
                Intrinsics.checkNotNullParameter(it, "this$0");
                DownloadClickHandler handler = (DownloadClickHandler) it.extra;
                if (handler != null) {
                    ArrayList list = (ArrayList) it.items;
                    Object item = list.get(position);

                    Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                    DownloadModel model = (DownloadModel) item;
                    DownloadsFragment fragment = (DownloadsFragment) handler;
                    fragment.openPlayer(model);
                }
                break;
            }
        }
    }
}
