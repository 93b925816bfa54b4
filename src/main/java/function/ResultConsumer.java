/*
 * Declares a callback that takes one result value.
 */
package function;

public interface ResultConsumer {
   void accept(Object value);
}
