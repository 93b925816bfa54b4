/*
 * Holds a cursor with two flags; data counts as valid exactly when a non-null cursor was given at
 * construction.
 */
package adapter;

import android.database.Cursor;

/** Cursor state of a list adapter; autoRequery requeries the cursor when its content changes. */
public class CursorListAdapter {
   public Cursor cursor;
   public boolean dataValid;
   public boolean autoRequery;

   public CursorListAdapter(Cursor cursor, boolean autoRequery) {
      this.cursor = cursor;
      this.autoRequery = autoRequery;
      // A null cursor leaves dataValid false, so there is nothing to read.
      this.dataValid = cursor != null;
   }
}
