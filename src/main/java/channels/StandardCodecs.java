/*
 * Writes values into a growing little-endian buffer and reads them back by their type byte,
 * recursing into lists and maps. encode starts with a 256-byte buffer, write appends each value,
 * and room swaps in a bigger buffer when space runs short, so every writer must keep the buffer it
 * gets back. The interface methods only frame values: a call is two values, and an envelope is
 * null followed by its fields, with the first byte set to 1 for an error.
 */
package channels;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.engine.ChannelHandler;

/**
 * The binary standard codec: a type byte, then the value in little-endian order. Sizes take one
 * byte below 254, else 254 and two bytes, or 255 and four bytes. Doubles are aligned to 8 bytes. A
 * call is the method name then the arguments; envelopes start with 0 (success) or 1 (error).
 */
public final class StandardCodecs implements MethodCallCodec, PayloadCodec {
   public static final StandardCodecs INSTANCE = new StandardCodecs();

   private static ByteBuffer encode(Object... values) {
      ByteBuffer out = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
      for(Object value : values) {
         out = write(out, value);
      }
      out.flip();
      // Copies the written bytes into a buffer of exactly that length, positioned at 0, so callers
      // see no spare capacity.
      return ByteBuffer.allocate(out.remaining()).order(ByteOrder.LITTLE_ENDIAN).put(out).rewind();
   }

   private static ByteBuffer room(ByteBuffer out, int size) {
      if(out.remaining() >= size) {
         return out;
      }
      // Example: a buffer of capacity 256 holding 250 written bytes that needs 16 more is replaced
      // by one of capacity max(512, 266) = 512, holding the same 250 bytes and positioned after
      // them.
      out.flip();
      return ByteBuffer.allocate(Math.max(out.capacity() * 2, out.limit() + size)).order(ByteOrder.LITTLE_ENDIAN).put(out);
   }

   private static ByteBuffer writeSize(ByteBuffer out, int size) {
      out = room(out, 5);
      // Example: a size of 300 is written as 254 followed by the short 300, three bytes in all;
      // 70000 needs 255 and an int, five bytes.
      if(size < 254) {
         return out.put((byte)size);
      } else if(size <= 0xffff) {
         return out.put((byte)254).putShort((short)size);
      }
      return out.put((byte)255).putInt(size);
   }

   private static ByteBuffer write(ByteBuffer out, Object value) {
      // Sixteen bytes fit the largest fixed form, a double: one type byte, up to seven padding
      // bytes and eight data bytes. Strings, lists and maps ask for more room themselves.
      out = room(out, 16);
      if(value == null) {
         out.put((byte)0);
      } else if(value instanceof Boolean) {
         out.put((byte)((Boolean)value ? 1 : 2));
      } else if(value instanceof Integer || value instanceof Short || value instanceof Byte) {
         out.put((byte)3).putInt(((Number)value).intValue());
      } else if(value instanceof Long) {
         out.put((byte)4).putLong((Long)value);
      } else if(value instanceof Float || value instanceof Double) {
         out.put((byte)6);
         // Pads to the next multiple of 8 from the start of the message. A double at position 0
         // puts its type byte at 0 and its data at 8. A Float is stored as a double and reads back
         // as a Double.
         out.position((out.position() + 7) & ~7);
         out.putDouble(((Number)value).doubleValue());
      } else if(value instanceof String) {
         byte[] bytes = ((String)value).getBytes(StandardCharsets.UTF_8);
         out = writeSize(out.put((byte)7), bytes.length);
         out = room(out, bytes.length).put(bytes);
      } else if(value instanceof List) {
         out = writeSize(out.put((byte)12), ((List)value).size());
         for(Object item : (List)value) {
            out = write(out, item);
         }
      } else if(value instanceof Map) {
         out = writeSize(out.put((byte)13), ((Map)value).size());
         for(Object entry : ((Map)value).entrySet()) {
            out = write(write(out, ((Map.Entry)entry).getKey()), ((Map.Entry)entry).getValue());
         }
      } else {
         throw new IllegalArgumentException("Unsupported value: " + value);
      }
      return out;
   }

   private static int readSize(ByteBuffer in) {
      // The first byte is read unsigned: 254 selects the two-byte form, 255 the four-byte form,
      // and anything lower is the size itself.
      int size = in.get() & 0xff;
      return size < 254 ? size : size == 254 ? in.getShort() & 0xffff : in.getInt();
   }

   private static Object read(ByteBuffer in) {
      byte type = in.get();
      switch(type) {
      case 0:
         return null;
      case 1:
         return Boolean.TRUE;
      case 2:
         return Boolean.FALSE;
      case 3:
         return in.getInt();
      case 4:
         return in.getLong();
      case 6:
         in.position((in.position() + 7) & ~7);
         return in.getDouble();
      case 7:
         byte[] bytes = new byte[readSize(in)];
         in.get(bytes);
         return new String(bytes, StandardCharsets.UTF_8);
      case 12:
         int count = readSize(in);
         ArrayList list = new ArrayList();
         for(int i = 0; i < count; ++i) {
            list.add(read(in));
         }
         return list;
      case 13:
         int entries = readSize(in);
         HashMap map = new HashMap();
         for(int i = 0; i < entries; ++i) {
            // The key is read before the value, matching write; a repeated key keeps the last
            // value.
            map.put(read(in), read(in));
         }
         return map;
      default:
         throw new IllegalArgumentException("Message corrupted, type " + type);
      }
   }

   @Override
   public ByteBuffer encodeMessage(Object message) {
      return message == null ? null : encode(message);
   }

   @Override
   public Object decodeMessage(ByteBuffer message) {
      // Sets little-endian order on the caller's buffer and advances its position past the value.
      return message == null ? null : read(message.order(ByteOrder.LITTLE_ENDIAN));
   }

   @Override
   public ByteBuffer encodeMethodCall(String method, Object arguments) {
      return encode(method, arguments);
   }

   @Override
   public ChannelHandler decodeMethodCall(ByteBuffer message) {
      // Also changes the caller's buffer order. The call must be a String name followed by one
      // argument value and nothing else, so a trailing byte throws.
      message.order(ByteOrder.LITTLE_ENDIAN);
      Object method = read(message);
      Object arguments = read(message);
      if(!(method instanceof String) || message.hasRemaining()) {
         throw new IllegalArgumentException("Method call corrupted");
      }
      return new ChannelHandler(method, 0, arguments);
   }

   @Override
   public ByteBuffer encodeSuccessEnvelope(Object result) {
      return encode(null, result);
   }

   // The leading null writes the 0 byte that an error envelope turns into 1.
   @Override
   public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
      return encode(null, code, message, details).put(0, (byte)1);
   }

   @Override
   public ByteBuffer encodeError(String message, String stacktrace) {
      return encode(null, "error", message, null, stacktrace).put(0, (byte)1);
   }
}
