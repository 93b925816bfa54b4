/*
 * Backs an immutable list with a whole array: the internal range always runs from 0 to its length,
 * and get checks the index before reading.
 */
package app.engine;

public final class ArrayImmutableList extends ImmutableList {
   public final Object[] array;

   public ArrayImmutableList(Object[] array) {
      // Keeps the array itself; ImmutableList.of passes a clone, so that list never sees later
      // writes to the caller's array.
      this.array = array;
   }

   @Override
   public Object get(int index) {
      Checks.checkElementIndex(index, array.length);
      return array[index];
   }

   @Override
   public int size() {
      return array.length;
   }

   @Override
   public Object[] internalArray() {
      return array;
   }

   @Override
   public int internalArrayStart() {
      return 0;
   }

   @Override
   public int internalArrayEnd() {
      return array.length;
   }
}
