/*
 * Opens an announcement's detail screen from a row click, reading the row's Result out of the
 * adapter at click time.
 */
package androidx.media3.ui;

import android.os.Bundle;
import android.view.View;

import app.adapter.SectionedAdapter;
import app.config2.LoginRouter;
import app.ui.AnnouncementDetailFragment;

import com.selvoto.talkiesapp.model.Result;

/**
 * Row click listener with a position; kind picks the action. Kind 1 opens the announcement at
 * that position of a SectionedAdapter in place of the current screen (Back returns to it).
 */
public final class AnnouncementRowClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public AnnouncementRowClickListener(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
            default: {
                // Any kind reaches here. The owner must be a SectionedAdapter and its item at
                // position must be a Result, or a cast or index exception is thrown.
                SectionedAdapter adapter = (SectionedAdapter) owner;
                Result result = (Result) adapter.items.get(position);
                AnnouncementDetailFragment fragment = new AnnouncementDetailFragment();
                Bundle bundle = new Bundle();
                // The detail screen receives the Result only through these arguments, so this key
                // must match the one it reads.
                bundle.putSerializable("announcement_result", result);
                fragment.setArguments(bundle);
                LoginRouter.replaceFragment(fragment, adapter.activity.getSupportFragmentManager(), true, true);
                break;
            }
        }
    }
}
