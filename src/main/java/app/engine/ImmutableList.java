/*
 * A read-only list over a slice of an array: subclasses expose the array and the slice bounds, and
 * subList builds a view over a range instead of copying it.
 */
package app.engine;

import java.util.AbstractList;

/** A read-only list whose elements sit in a range of a shared array. */
public abstract class ImmutableList extends AbstractList {

   public static ImmutableList of(Object... elements) {
      // Clones the varargs array, so later writes to a caller's array never show through.
      return new ArrayImmutableList(elements.clone());
   }

   public abstract Object[] internalArray();

   public abstract int internalArrayStart();

   public abstract int internalArrayEnd();

   @Override
   public ImmutableList subList(int fromIndex, int toIndex) {
      Checks.checkPositionIndexes(fromIndex, toIndex, size());
      // SubList gets the start and the count, e.g. subList(2, 5) passes 2 and 3.
      return new SubList(this, fromIndex, toIndex - fromIndex);
   }
}
