/*
 * Adds complete and fail, which return false once the future is already done.
 */
package futures;

/** The completer side: complete and fail are set and setException. */
public class CompleterFuture extends concurrent.CompleterFuture {
   public boolean complete(Object value) {
      return set(value);
   }

   public boolean fail(Throwable error) {
      return setException(error);
   }
}
