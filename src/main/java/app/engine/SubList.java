/*
 * A read-only view of length elements of another ImmutableList starting at offset, sharing the
 * source's backing array instead of copying. Index checks use this view's length, then positions
 * are shifted by offset before reaching the source.
 */
package app.engine;

public final class SubList extends ImmutableList {
   public final transient int length;
   public final transient int offset;
   public final ImmutableList source;

   public SubList(ImmutableList source, int offset, int length) {
      this.source = source;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final Object get(int index) {
      Checks.checkElementIndex(index, this.length);
      return this.source.get(index + this.offset);
   }

   @Override
   public final int internalArrayEnd() {
      return this.source.internalArrayStart() + this.offset + this.length;
   }

   @Override
   public final int internalArrayStart() {
      return this.source.internalArrayStart() + this.offset;
   }

   @Override
   public final Object[] internalArray() {
      return this.source.internalArray();
   }

   @Override
   public final ImmutableList subList(int fromIndex, int toIndex) {
      Checks.checkPositionIndexes(fromIndex, toIndex, this.length);
      // Asks the source directly with shifted bounds rather than wrapping this view; e.g. offset
      // 2, subList(0, 2) becomes source.subList(2, 4).
      return this.source.subList(fromIndex + this.offset, toIndex + this.offset);
   }

   @Override
   public final int size() {
      return this.length;
   }
}
