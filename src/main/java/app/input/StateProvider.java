/*
 * Turns each Android key event into a binary key data message and keeps a map of pressed keys, so
 * downs, repeats and ups stay consistent. handleKeyEvent picks the action from the event and the
 * map. send then updates the map and writes the message, and the reply handler passes the
 * framework's answer to the event's KeyEventResult. dispatchEvent sends synthesized presses or
 * releases that get no reply.
 */
package app.input;

import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import messenger.MessageTransport;

/**
 * The embedder responder: sends each event to "flutter/keydata" as key data and tracks which
 * keys are pressed. Ids are the Android plane plus the scan code (physical) or key code
 * (logical); a key that types a character has that character as its logical id.
 */
public final class StateProvider implements KeyResponder {
   /**
    * Added to a scan code or key code to form an id, e.g. key code 29 gives 0x110000001D.
    */
   public static final long ANDROID_PLANE = 0x1100000000L;
   // Pressed keys: physical id to logical id.
   public final HashMap<Long, Long> keyState = new HashMap<>();
   /**
    * Every message, whether real or synthesized, goes out through this messenger.
    */
   public final MessageTransport messenger;

   public StateProvider(MessageTransport messenger) {
      this.messenger = messenger;
   }

   @Override
   public void handleKeyEvent(KeyEvent event, KeyEventResult result) {
      // Scan code 0 maps to the plane itself, so all keys without a scan code share one physical
      // id.
      long physicalKey = ANDROID_PLANE + event.getScanCode();
      int character = event.getUnicodeChar();
      // getUnicodeChar returns 0 for keys that type nothing, and those fall back to the key code
      // id.
      long logicalKey = character != 0 ? character : ANDROID_PLANE + event.getKeyCode();
      Long pressed = this.keyState.get(physicalKey);
      KeyAction action;
      if(event.getAction() == KeyEvent.ACTION_DOWN) {
         // A down for a key already held is a repeat only when Android marks it as one; otherwise
         // the old press is released first.
         action = pressed != null && event.getRepeatCount() > 0 ? KeyAction.kRepeat : KeyAction.kDown;
         if(pressed != null && action == KeyAction.kDown) {
            // The earlier press was never released: release it first.
            new TaskRunner(this, new KeyIdPair(physicalKey, pressed), event, 0).run();
         }
      } else if(event.getAction() == KeyEvent.ACTION_UP && pressed != null) {
         // An up for a held key is sent, and send then clears that key from the map.
         action = KeyAction.kUp;
      } else {
         // A release of a key that is not pressed has nothing to tell.
         result.onHandled(event.getAction() == KeyEvent.ACTION_UP);
         return;
      }
      KeyEventData data = new KeyEventData();
      data.action = action;
      // Ups carry no character, and neither do keys whose unicode char is 0.
      data.character = action == KeyAction.kUp || character == 0 ? null : new String(Character.toChars(character));
      data.deviceType = HidDeviceType.kKeyboard;
      data.physicalKey = physicalKey;
      data.logicalKey = logicalKey;
      // Event time is in milliseconds and is sent in microseconds, e.g. 1500 ms becomes 1500000.
      data.timestamp = event.getEventTime() * 1000L;
      // result is answered through the reply handler once the framework replies.
      this.send(data, new KeyReplyHandler(result));
   }

   // Sends a synthesized press or release; timestamp is in milliseconds.
   public void dispatchEvent(boolean down, long logicalKey, long physicalKey, long timestamp) {
      KeyEventData data = new KeyEventData();
      data.action = down ? KeyAction.kDown : KeyAction.kUp;
      data.deviceType = HidDeviceType.kKeyboard;
      data.physicalKey = physicalKey;
      data.logicalKey = logicalKey;
      // Marked synthesized and sent with no reply handler, so no KeyEventResult waits on it.
      data.synthesized = true;
      data.timestamp = timestamp * 1000L;
      this.send(data, null);
   }

   private void send(KeyEventData data, KeyReplyHandler reply) {
      // CASE_BY_ACTION maps an action's ordinal to 1 to record the press, to 2 to forget it, or to
      // anything else to leave the map alone.
      switch(KeyActionMapping.CASE_BY_ACTION[data.action.ordinal()]) {
      case 1:
         // A down stores its logical id, which a later forced release reads back.
         this.keyState.put(data.physicalKey, data.logicalKey);
         break;
      case 2:
         this.keyState.remove(data.physicalKey);
         break;
      default:
         break;
      }
      // Seven little-endian longs, then the character in UTF-8.
      byte[] character = data.character == null ? new byte[0] : data.character.getBytes(StandardCharsets.UTF_8);
      // Seven longs take 56 bytes, e.g. a one-byte character gives a 57-byte buffer.
      ByteBuffer buffer = ByteBuffer.allocate(56 + character.length).order(ByteOrder.LITTLE_ENDIAN);
      // The first long is the character's byte length, which tells the receiver how many bytes
      // follow.
      buffer.putLong(character.length).putLong(data.timestamp).putLong(data.action.getValue()).putLong(data.physicalKey).putLong(data.logicalKey);
      buffer.putLong(data.synthesized ? 1L : 0L).putLong(data.deviceType.getValue()).put(character);
      // rewind sets the position back to 0, so the whole buffer is sent.
      this.messenger.send("flutter/keydata", buffer.rewind(), reply);
   }
}
