/*
 * An LruCache of ResourceHolders: get on a missing key creates a holder through create and caches
 * it, and entries past maxSize are evicted, least recently used first.
 */
package app.engine;

import android.util.LruCache;

import app.support.ResourceHolder;
import app.support.ResourceKey;

/** Keeps the most recently used holders; get creates the holder of a missing key. */
public final class ResourcePool extends LruCache {
   public ResourcePool(int maxSize) {
      super(maxSize);
   }

   @Override
   protected Object create(Object key) {
      // The key must be a ResourceKey, or the cast throws.
      return new ResourceHolder((ResourceKey) key);
   }
}
