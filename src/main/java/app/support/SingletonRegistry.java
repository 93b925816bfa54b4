package app.support;

import app.engine.ResourcePool;

public abstract class SingletonRegistry {
    public static ResourcePool cache;

     /**
      * Synchronized so that concurrent first lookups create only one pool.
      */
     public static synchronized ResourceHolder getInstance(ResourceKey key) {

        // The shared pool is created lazily on first lookup.
        if (cache == null) {
            cache = new ResourcePool(2);
        }
        return (ResourceHolder) cache.get(key);
    }
}
