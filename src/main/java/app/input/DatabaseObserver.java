/*
 * A ContentObserver with two modes, fixed by the constructor used. Kind 0 refreshes a
 * FlutterHostView's user settings on each change; kind 1 requeries the cursor of an
 * ObservedCursorAdapter. Both modes accept self notifications.
 */
package app.input;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import adapter.CursorListAdapter;
import widget.ObservedCursorAdapter;

public final class DatabaseObserver extends ContentObserver {
    public final int kind;
    public final Object owner;

    public DatabaseObserver(FlutterHostView view, Handler handler) {
        super(handler);
        this.kind = 0;
        this.owner = view;
    }

    public DatabaseObserver(ObservedCursorAdapter cursorAdapter) {
        // new Handler() binds to the calling thread's Looper, so this constructor needs a thread
        // that has one; onChange then runs on that thread.
        super(new Handler());
        this.kind = 1;
        this.owner = cursorAdapter;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                super.onChange(selfChange);
                FlutterHostView view = (FlutterHostView) this.owner;
                // Settings are pushed only while an engine is attached; otherwise the change is
                // dropped, not queued.
                if (view.attachedEngine != null) {
                    view.updateUserSettings();
                    return;
                }
                return;
            default:
                CursorListAdapter cursorAdapter = (ObservedCursorAdapter) this.owner;
                // Nothing happens unless autoRequery is set.
                if (cursorAdapter.autoRequery) {
                    Cursor cursor = cursorAdapter.cursor;
                    // A null or closed cursor is left alone; requery's result becomes dataValid,
                    // so a failed requery marks the data invalid.
                    if (cursor != null && !cursor.isClosed()) {
                        cursorAdapter.dataValid = cursorAdapter.cursor.requery();
                    }
                }
                return;
        }
    }
}
