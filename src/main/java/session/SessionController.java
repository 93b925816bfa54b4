/*
 * Holds an active flag, volatile so reads see it across threads, and a request delegate.
 */
package session;

import camera.SessionRequest;

public final class SessionController {
   public interface Delegate {
      void apply(SessionRequest request);
   }

   public volatile boolean active;
   public Delegate delegate;
}
