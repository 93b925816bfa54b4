/*
 * Declares the success and error callbacks that a future runs when it completes.
 */
package futures;

public interface ImageCallback {
   void onSuccess(Object result);

   void onError(Throwable error);
}
