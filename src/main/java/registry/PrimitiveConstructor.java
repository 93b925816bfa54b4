/*
 * Pairs a key class with the primitive class built from it, both fixed at construction.
 */
package registry;

public class PrimitiveConstructor {
   public final Class keyClass;
   public final Class primitiveClass;

   public PrimitiveConstructor(Class keyClass, Class primitiveClass) {
      this.keyClass = keyClass;
      this.primitiveClass = primitiveClass;
   }
}
