package androidx.appcompat.widget;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import database.cursor.CursorAdapter;

/**
 * Base of a search-suggestions adapter over database.cursor.CursorAdapter: x inflates layout w for
 * a row, y is the search view, z the searchable whose suggestions g(z, query) returns.
 */
public abstract class SearchSuggestionsAdapter extends CursorAdapter {
    public LayoutInflater x;
    public int w;
    public View y;
    public SearchableInfo z;

    public abstract Cursor g(SearchableInfo searchable, String query);
}
