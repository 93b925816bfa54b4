/*
 * Declares a sink that takes one value at a time.
 */
package channels;

public interface Producer {
   void deliver(Object value);
}
