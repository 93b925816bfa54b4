/*
 * Two immutable longs; StateProvider pairs a physical key id with the logical id it was pressed
 * under.
 */
package app.input;

/**
 * A pressed key: first is its physical id, second its logical id.
 */
public final class KeyIdPair {
   public final long first;
   public final long second;

   public KeyIdPair(long first, long second) {
      this.first = first;
      this.second = second;
   }
}
