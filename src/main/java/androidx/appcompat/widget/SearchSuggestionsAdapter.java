/*
 * Abstract base whose public fields hold the inflater, row layout id, search view and searchable
 * info a subclass works with; each subclass supplies querySuggestions, which returns a cursor of
 * suggestions for a query.
 */
package androidx.appcompat.widget;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import database.cursor.CursorAdapter;

/**
 * Base of a search-suggestions adapter over database.cursor.CursorAdapter: inflater inflates layout
 * rowLayout for a row, searchView is the search view, searchable the searchable whose suggestions
 * querySuggestions(searchable, query) returns.
 */
public abstract class SearchSuggestionsAdapter extends CursorAdapter {
    public LayoutInflater inflater;
    public int rowLayout;
    public View searchView;
    public SearchableInfo searchable;

    public abstract Cursor querySuggestions(SearchableInfo searchable, String query);
}
