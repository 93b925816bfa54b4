/*
 * Wraps one ResourceKey; ResourcePool creates one for each missing key.
 */
package app.support;

/** The shared resource of one key. */
public final class ResourceHolder {
   public final ResourceKey key;

   public ResourceHolder(ResourceKey key) {
      this.key = key;
   }
}
