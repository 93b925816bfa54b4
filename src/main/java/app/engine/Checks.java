/*
 * Static index checks that throw IndexOutOfBoundsException naming the offending values.
 */
package app.engine;

public abstract class Checks {
   /**
    * Valid indexes run from 0 to size - 1, so size 0 rejects every index.
    */
   public static void checkElementIndex(int index, int size) {
      if (index < 0 || index >= size) {
         throw new IndexOutOfBoundsException("index " + index + " not in [0, " + size + ")");
      }
   }

   public static void checkPositionIndexes(int start, int end, int size) {
      // A range may be empty and may end at size, e.g. [3, 3) with size 3 passes, while [2, 4)
      // with size 3 throws.
      if (start < 0 || end < start || end > size) {
         throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") not in [0, " + size + "]");
      }
   }
}
