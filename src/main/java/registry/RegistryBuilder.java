/*
 * Holds two raw HashMaps, empty at construction and filled by callers.
 */
package registry;

import java.util.HashMap;

/** Maps that ChannelHandler type 25 copies: ConstructorKey to constructor, input class to wrapper. */
public final class RegistryBuilder {
   public final HashMap constructors = new HashMap();
   public final HashMap wrappers = new HashMap();
}
