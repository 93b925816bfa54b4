/*
 * Declares writing one value together with a context object.
 */
package encoders;

public interface SchemaEncoder {
   void encode(Object value, Object context);
}
