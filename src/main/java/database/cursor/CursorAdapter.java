/*
 * Lets an Android adapter view show rows from a database Cursor, with each row's id read from the
 * "_id" column. changeCursor swaps cursors: it moves the content and data-set observers from the
 * old cursor to the new one, finds the id column, updates dataValid and notifies, then closes the
 * old cursor. getCount, getItem, getItemId, getView and getDropDownView all read the one shared
 * cursor and move it to the requested row first. getFilter gives a CursorFilter that, after a
 * query, hands its cursor back through changeCursor.
 */
package database.cursor;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import android.database.DataSetObserver;

import androidx.appcompat.widget.SearchSuggestionsAdapter;


/**
 * The fields are public and shared: CursorChangeObserver sets dataValid after a requery, and
 * CursorFilter reads cursor directly.
 */
public abstract class CursorAdapter extends BaseAdapter implements Filterable, CursorConverter {
    public boolean autoRequery;
    public CursorChangeObserver changeObserver;
    public Cursor cursor;
    public DataSetObserver dataSetObserver;
    public boolean dataValid;
    public CursorFilter filter;
    public int rowIdColumn;

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    public abstract View newView(ViewGroup viewGroup);

    public void changeCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        // Passing the cursor already held does nothing, and clearing oldCursor stops the final
        // step from closing a cursor that is still in use.
        if (cursor == oldCursor) {
            oldCursor = null;
        } else {
            // Observers come off the old cursor before it is closed, so a later change on it can
            // no longer reach this adapter.
            if (oldCursor != null) {
                CursorChangeObserver cursorChangeObserver = this.changeObserver;
                if (cursorChangeObserver != null) {
                    oldCursor.unregisterContentObserver(cursorChangeObserver);
                }
                DataSetObserver observer = this.dataSetObserver;
                if (observer != null) {
                    oldCursor.unregisterDataSetObserver(observer);
                }
            }
            this.cursor = cursor;
            if (cursor != null) {
                CursorChangeObserver cursorChangeObserver = this.changeObserver;
                if (cursorChangeObserver != null) {
                    cursor.registerContentObserver(cursorChangeObserver);
                }
                DataSetObserver observer = this.dataSetObserver;
                if (observer != null) {
                    cursor.registerDataSetObserver(observer);
                }
                // getColumnIndexOrThrow throws IllegalArgumentException if the new cursor has no
                // "_id" column, and that happens after the cursor has been stored and its
                // observers registered.
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                notifyDataSetChanged();
            } else {
                // With no cursor, -1 marks that there is no id column, and invalidation tells the
                // views the old rows are gone rather than changed.
                this.rowIdColumn = -1;
                this.dataValid = false;
                notifyDataSetInvalidated();
            }
        }
        // The old cursor is closed only after the new one is in place, and only when a different
        // cursor replaced it.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public final int getCount() {
        Cursor cursor;
        // Gives 0 while the data is invalid, for example after changeCursor(null) or after a
        // failed requery, even if a cursor object is still held.
        if (this.dataValid && (cursor = this.cursor) != null) {
            return cursor.getCount();
        }
        return 0;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        // Unlike getView, an invalid state here gives null instead of throwing, and the result of
        // moveToPosition is not checked.
        if (this.dataValid) {
            this.cursor.moveToPosition(position);
            if (view == null) {
                // A null view is inflated through SearchSuggestionsAdapter's fields, so this path needs the adapter to
                // be that subclass.
                SearchSuggestionsAdapter suggestions = (SearchSuggestionsAdapter) this;
                view = suggestions.inflater.inflate(suggestions.rowLayout, viewGroup, false);
            }
            bindView(view, this.cursor);
            return view;
        }
        return null;
    }

    @Override
    public final Filter getFilter() {
        // The filter is created once and reused, so every caller shares the same instance tied to
        // this adapter.
        if (this.filter == null) {
            CursorFilter cursorFilter = new CursorFilter();
            cursorFilter.adapter = this;
            this.filter = cursorFilter;
        }
        return this.filter;
    }

    @Override
    public final Object getItem(int position) {
        Cursor cursor;
        if (this.dataValid && (cursor = this.cursor) != null) {
            // The same cursor object is returned for every position, so a caller must read the row
            // before anything moves the cursor again.
            cursor.moveToPosition(position);
            return this.cursor;
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        Cursor cursor;
        // Gives 0 when the data is invalid, there is no cursor, or the position is out of range;
        // for example, position 5 on a 3-row cursor gives 0.
        if (this.dataValid && (cursor = this.cursor) != null && cursor.moveToPosition(position)) {
            return this.cursor.getLong(this.rowIdColumn);
        }
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Fails fast, unlike getCount and getItem, because a view cannot be bound without a valid
        // row.
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        if (view == null) {
            view = newView(viewGroup);
        }
        bindView(view, this.cursor);
        return view;
    }
}
