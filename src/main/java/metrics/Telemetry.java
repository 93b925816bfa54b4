package metrics;

public abstract class Telemetry {
   public static int inits;

   public static synchronized void init() {
      inits++;
   }
}
