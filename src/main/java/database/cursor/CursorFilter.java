/*
 * Fills a search suggestions list through Android's Filter: the query runs on the filter's worker
 * thread and the cursor is applied on the UI thread. performFiltering checks that the search view
 * and its window are visible, runs the adapter's query for the text, and wraps the cursor and its
 * row count in FilterResults. Exceptions are turned into an empty result. publishResults then
 * gives a new non-null cursor to changeCursor, which closes the previous one.
 */
package database.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SearchSuggestionsAdapter;

/**
 * Runs the suggestion query through Filter and gives the resulting cursor to the adapter. The
 * adapter must be a SearchSuggestionsAdapter because of the casts.
 */
public final class CursorFilter extends Filter {
    public CursorConverter adapter;

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        // Turns a chosen result row into text through the adapter's convertToString.
        return ((SearchSuggestionsAdapter) this.adapter).convertToString((Cursor) resultValue);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        // A null constraint is queried as an empty string rather than skipped.
        String string = charSequence == null ? "" : charSequence.toString();
        SearchSuggestionsAdapter suggestions = (SearchSuggestionsAdapter) this.adapter;
        View view = suggestions.searchView;
        Cursor cursor = null;
        // The value 0 is View.VISIBLE, so no query runs while the search view or its window is
        // hidden, and the result is then empty.
        if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
            try {
                Cursor result = suggestions.querySuggestions(suggestions.searchable, string);
                if (result != null) {
                    // Calling getCount makes the cursor load its rows here on the worker thread,
                    // not later on the UI thread.
                    result.getCount();
                    cursor = result;
                }
            } catch (RuntimeException e) {
                // A query that throws is logged and treated as no cursor, so the filter ends with
                // a count of 0 instead of failing.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // The count read here comes from the same cursor object the adapter will receive.
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorConverter cursorConverter = this.adapter;
        Cursor cursor = ((CursorAdapter) cursorConverter).cursor;
        Object newCursor = filterResults.values;
        // A null result leaves the current cursor showing, and the same cursor is not applied
        // twice, so changeCursor never closes a cursor that is still in use.
        if (newCursor != null && newCursor != cursor) {
            SearchSuggestionsAdapter suggestions = (SearchSuggestionsAdapter) cursorConverter;
            suggestions.changeCursor((Cursor) newCursor);
        }
    }
}
