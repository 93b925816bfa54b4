/*
 * Declares a callback that takes one value.
 */
package function;

public interface Consumer {
   void accept(Object value);
}
