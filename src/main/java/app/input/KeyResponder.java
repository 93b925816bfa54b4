/*
 * An implementation answers each event through its KeyEventResult, possibly after returning.
 */
package app.input;

import android.view.KeyEvent;

/**
 * Answers each event once through result.
 */
public interface KeyResponder {
   void handleKeyEvent(KeyEvent event, KeyEventResult result);
}
