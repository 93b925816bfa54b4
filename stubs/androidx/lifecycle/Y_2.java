// Stands in for androidx.lifecycle's singleton Y_2.
package androidx.lifecycle;

public final class Y_2 {
   private static final Y_2 INSTANCE = new Y_2();

   public static Y_2 s() {
      return INSTANCE;
   }
}
