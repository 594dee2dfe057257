/*
 * Watches a cursor's content for the adapter or handler it is built with, and chooses its
 * behaviour from the kind field. With kind 0 the owner is a CursorAdapter: the observer asks to
 * receive its own changes and, when auto-requery is on, requeries the adapter's open cursor and
 * stores the result in dataValid. The constructor shown sets kind 0 and posts callbacks on a
 * Handler for the constructing thread, which needs a Looper.
 */
package database.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import content.ContentChangeHandler;

public final class CursorChangeObserver extends ContentObserver {
    // 0: owner is a CursorAdapter; 1: owner is a ContentChangeHandler
    public final int kind;
    public final Object owner;

    public CursorChangeObserver(CursorAdapter cursorAdapter) {
        super(new Handler());
        this.kind = 0;
        this.owner = cursorAdapter;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        // Returning true lets the adapter requery even when the change came from the same
        // observer.
        switch (kind) {
            case 0:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (kind) {
            case 0:
                CursorAdapter cursorAdapter = (CursorAdapter) owner;
                // Without autoRequery nothing happens, and the adapter shows the old rows until
                // its cursor is replaced.
                if (cursorAdapter.autoRequery) {
                    Cursor cursor = cursorAdapter.cursor;
                    if (cursor != null && !cursor.isClosed()) {
                        // A false result from requery marks the data invalid, so getCount then
                        // gives 0 and getView throws until a new cursor arrives.
                        cursorAdapter.dataValid = cursorAdapter.cursor.requery();
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Kind 1 handles the two-argument callback itself; for kind 0 the framework's default
        // forwards it to the one-argument onChange, where the requery happens.
        switch (kind) {
            case 1:
                ((ContentChangeHandler) owner).onContentChanged();
                return;
            default:
                super.onChange(selfChange, uri);
                return;
        }
    }
}
