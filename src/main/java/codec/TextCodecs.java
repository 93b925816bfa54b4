/*
 * Holds one constant that points at ChannelCodecs.INSTANCE and nothing else.
 */
package codec;

import channels.ChannelCodecs;

public final class TextCodecs {
   // Another name for the JSON codec.
   public static final ChannelCodecs DEFAULT = ChannelCodecs.INSTANCE;
}
