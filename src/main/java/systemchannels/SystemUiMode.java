/*
 * Maps each system UI mode to its encoded name, and back.
 */
package systemchannels;

public enum SystemUiMode {
   LEAN_BACK("SystemUiMode.leanBack"),
   IMMERSIVE("SystemUiMode.immersive"),
   IMMERSIVE_STICKY("SystemUiMode.immersiveSticky"),
   EDGE_TO_EDGE("SystemUiMode.edgeToEdge"),
   MANUAL("SystemUiMode.manual");

   public final String encodedName;

   SystemUiMode(String encodedName) {
      this.encodedName = encodedName;
   }

   /**
    * Searches all five modes for an exact match: "SystemUiMode.manual" gives MANUAL, while null or
    * an unknown name throws NoSuchFieldException.
    */
   public static SystemUiMode fromValue(String encodedName) throws NoSuchFieldException {
      for(SystemUiMode mode : values()) {
         if(mode.encodedName.equals(encodedName)) {
            return mode;
         }
      }
      throw new NoSuchFieldException("No such SystemUiMode: " + encodedName);
   }
}
