/*
 * Confirms removing a downloaded title: the dialog choice hands the download's slug to the media
 * download service and leaves the list update to the fragment.
 */
package androidx.media3.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.media3.exoplayer.offline.DownloadService;

import app.adapter2.DownloadsFragment;
import app.adapter2.MultiTypeAdapter;

import com.selvoto.talkiesapp.model.DownloadModel;
import com.selvoto.talkiesapp.player.DemoDownloadService;

/**
 * Dialog button listener; kind picks the action. Kind 1 ("yes" of "Remove title") remembers the
 * row on the downloads fragment and asks the download service to remove the download; the
 * fragment drops the row when the removal is reported.
 */
public final class RemoveDownloadClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public RemoveDownloadClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
            default: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) owner;
                DownloadModel model = (DownloadModel) item;
                ((DownloadsFragment) adapter.extra).selectedModel = model;
                Context context = adapter.getContext();
                // The slug serves as the download id; false starts the service without foreground
                // status.
                DownloadService.sendRemoveDownload(context, DemoDownloadService.class, model.getSlug(), false);
                break;
            }
        }
    }
}
