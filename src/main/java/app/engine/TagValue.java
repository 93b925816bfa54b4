/*
 * Builds a FieldTag value by hand: it returns the tag and encoding and reports FieldTag as its
 * annotation type, as SchemaBinding does for EventType.
 */
package app.engine;

public final class TagValue implements FieldTag {
   private final int tag;
   private final NumberEncoding encoding;

   public TagValue(int tag, NumberEncoding encoding) {
      this.tag = tag;
      this.encoding = encoding;
   }

   public int tag() {
      return tag;
   }

   public NumberEncoding encoding() {
      return encoding;
   }

   public Class annotationType() {
      return FieldTag.class;
   }
}
