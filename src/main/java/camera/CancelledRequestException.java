/*
 * A checked exception that carries only a message.
 */
package camera;

/** The camera request was cancelled before it finished. */
public class CancelledRequestException extends Exception {
   public CancelledRequestException(String message) {
      super(message);
   }
}
