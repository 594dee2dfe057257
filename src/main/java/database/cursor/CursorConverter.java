/*
 * Reads from whichever row the caller has already moved the cursor to.
 */
package database.cursor;

import android.database.Cursor;

/**
 * Turns the cursor's current row into the text shown for it.
 */
public interface CursorConverter {
    String convertToString(Cursor cursor);
}
