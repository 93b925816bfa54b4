/*
 * Declares callbacks for a coded event with serializable data, and for a reset.
 */
package events;

import java.io.Serializable;

public interface EventListener {
   void onReceive(int code, Serializable data);

   void onReset();
}
