/*
 * Cursor adapter that hooks a DatabaseObserver onto its cursor so that content changes flow back
 * into the adapter.
 */
package widget;

import android.database.Cursor;

import adapter.CursorListAdapter;
import app.input.DatabaseObserver;

public class ObservedCursorAdapter extends CursorListAdapter {
   // Must be built on a thread with a Looper: the observer's Handler binds to it.
   public ObservedCursorAdapter(Cursor cursor, boolean autoRequery) {
      super(cursor, autoRequery);
      // A null cursor gets no observer.
      if (cursor != null) {
         cursor.registerContentObserver(new DatabaseObserver(this));
      }
   }
}
