/*
 * Turns values into UTF-8 JSON text and back, and builds method calls and reply envelopes on top
 * of those two steps. Every encode ends in encodeMessage and every decode starts in decodeMessage,
 * so the envelopes share their quoting and null handling. The one shared instance holds no state.
 */
package channels;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.engine.ChannelHandler;

/**
 * The JSON codec: a message is one JSON value in UTF-8, a call is {"method", "args"}, a success
 * envelope is [result] and an error envelope is [code, message, details(, stacktrace)].
 */
public final class ChannelCodecs implements MethodCallCodec, PayloadCodec {
   public static final ChannelCodecs INSTANCE = new ChannelCodecs();

   @Override
   public ByteBuffer encodeMessage(Object message) {
      if(message == null) {
         return null;
      }
      // wrap turns maps, collections and arrays into JSON types but returns a String unchanged, so
      // a String is quoted next: hi becomes "hi" with its quotes, while the number 5 becomes 5.
      Object json = JSONObject.wrap(message);
      String text = json instanceof String ? JSONObject.quote((String)json) : String.valueOf(json);
      return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
   }

   @Override
   public Object decodeMessage(ByteBuffer message) {
      if(message == null) {
         return null;
      }
      // Reads all remaining bytes, which moves the caller's buffer position to its limit.
      byte[] bytes = new byte[message.remaining()];
      message.get(bytes);
      try {
         Object value = new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
         // JSON null becomes Java null, so a null message round-trips.
         return value == JSONObject.NULL ? null : value;
      } catch (JSONException e) {
         throw new IllegalArgumentException("Invalid JSON", e);
      }
   }

   @Override
   public ByteBuffer encodeMethodCall(String method, Object arguments) {
      try {
         return this.encodeMessage(new JSONObject().put("method", method).put("args", JSONObject.wrap(arguments)));
      } catch (JSONException e) {
         throw new IllegalArgumentException("Invalid JSON", e);
      }
   }

   @Override
   public ChannelHandler decodeMethodCall(ByteBuffer message) {
      Object json = this.decodeMessage(message);
      if(!(json instanceof JSONObject)) {
         throw new IllegalArgumentException("Invalid method call: " + json);
      }
      // A missing "method" or "args" key gives null, and "method" is passed on as whatever JSON
      // type it holds.
      Object arguments = ((JSONObject)json).opt("args");
      return new ChannelHandler(((JSONObject)json).opt("method"), 0, arguments == JSONObject.NULL ? null : arguments);
   }

   @Override
   public ByteBuffer encodeSuccessEnvelope(Object result) {
      return this.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
   }

   @Override
   public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
      return this.encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
   }

   @Override
   public ByteBuffer encodeError(String message, String stacktrace) {
      return this.encodeMessage(new JSONArray().put("error").put(JSONObject.wrap(message)).put(JSONObject.NULL).put(JSONObject.wrap(stacktrace)));
   }
}
