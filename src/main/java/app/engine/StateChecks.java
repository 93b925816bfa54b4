/*
 * Throws IllegalStateException with the message when the condition is false; the message comes
 * first.
 */
package app.engine;

public final class StateChecks {
   public static void checkState(String message, boolean expression) {
      if (!expression) {
         throw new IllegalStateException(message);
      }
   }
}
