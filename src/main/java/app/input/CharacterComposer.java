/*
 * Turns code points into characters while tracking a pending dead key, so an accent key followed
 * by a letter yields the combined letter.
 */
package app.input;

import android.view.KeyCharacterMap;

/**
 * Combines dead keys with the character that follows them: a dead accent is kept and typed
 * alone, and the next character comes out accented where the two combine.
 */
public final class CharacterComposer {
   /**
    * The pending accent, or 0 when there is none.
    */
   public int deadChar;

   public Character toCharacter(int codePoint) {
      if((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
         int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
         // Two dead keys in a row are merged through getDeadChar into one pending accent.
         this.deadChar = this.deadChar == 0 ? accent : KeyCharacterMap.getDeadChar(this.deadChar, accent);
         return (char)accent;
      }
      if(this.deadChar != 0) {
         // getDeadChar returns 0 when the pair has no combined form; the accent is then dropped
         // and the plain character is returned.
         int combined = KeyCharacterMap.getDeadChar(this.deadChar, codePoint);
         this.deadChar = 0;
         if(combined > 0) {
            return (char)combined;
         }
      }
      return (char)codePoint;
   }
}
