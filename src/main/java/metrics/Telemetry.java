/*
 * Holds one static init entry point and no state.
 */
package metrics;

public abstract class Telemetry {
   // Nothing is collected here; callers only need the call to exist.
   public static void init() {
   }
}
