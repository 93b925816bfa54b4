/*
 * Declares a cancel call that reports whether it took effect.
 */
package concurrent;

public interface CancellableFuture {
   boolean cancel(boolean mayInterrupt);
}
