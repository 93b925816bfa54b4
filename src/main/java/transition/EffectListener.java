/*
 * Callback handed the ViewTransitionEffect whose animation has run out.
 */
package transition;

public interface EffectListener {
   void onComplete(ViewTransitionEffect effect);
}
