/*
 * Plays an Animation on a view inside a container. start marks the view as transitioning, attaches
 * the effect as listener and starts the animation, and onAnimationEnd leaves the finish to the
 * container's message queue. The Owner's listener is declared as Object and receives the finished
 * effect.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.input.TaskRunner;

/** Animates a view in its container; the container keeps drawing the view until the effect ends. */
public final class ViewTransitionEffect implements Animation.AnimationListener {
   /** What the effect belongs to; its listener (an EffectListener) is told when the effect ends. */
   public static final class Owner {
      public final Object listener;

      public Owner(Object listener) {
         this.listener = listener;
      }
   }

   public final Owner owner;
   public final ViewGroup container;
   public final View view;

   public ViewTransitionEffect(Owner owner, ViewGroup container, View view) {
      this.owner = owner;
      this.container = container;
      this.view = view;
   }

   /**
    * The view is marked first so that a removeView during the animation still leaves it drawn.
    */
   public void start(Animation animation) {
      container.startViewTransition(view);
      animation.setAnimationListener(this);
      view.startAnimation(animation);
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // Ends after the current frame, through TaskRunner kind 6.
      container.post(new TaskRunner(container, view, this, 6));
   }
}
