/*
 * Collects annotation descriptors in one shared static list and builds the exceptions thrown for
 * events with no encoder or for unexpected values.
 */
package app.engine;

import android.hardware.camera2.CaptureResult;

import java.lang.annotation.Annotation;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/** Descriptors that the encoders register when their classes load, and the errors they throw. */
public abstract class EventRegistry {
   /**
    * Only grows: nothing here removes entries.
    */
   public static final ArrayList registered = new ArrayList();

   /**
    * Synchronized, so concurrent registrations add one at a time; reading registered takes no
    * lock.
    */
   public static synchronized void register(Map.Entry descriptor) {
      registered.add(descriptor);
   }

   // A descriptor is the annotation keyed by its type: FieldTag for fields, EventType for events.
   public static <A extends Annotation> Map.Entry describe(Class<A> type, A value) {
      return new AbstractMap.SimpleImmutableEntry(type, value);
   }

   /**
    * Same as describe, under a second name.
    */
   public static <A extends Annotation> Map.Entry annotate(Class<A> type, A value) {
      return describe(type, value);
   }

   /**
    * Returns the exception rather than throwing it, so the caller writes the throw.
    */
   public static RuntimeException createException(Object event) {
      return new IllegalArgumentException("No encoder for " + event);
   }

   public static RuntimeException unexpected(Object value) {
      return new IllegalStateException("Unexpected value " + value);
   }

   // No capture result is kept here.
   public static CaptureResult captureResult() {
      return null;
   }
}
