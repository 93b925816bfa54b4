// Stands in for androidx.preference.Preference: it keeps the Context it was made with.
package androidx.preference;

import android.content.Context;

public class Preference {
   private final Context context;

   public Preference(Context context) {
      this.context = context;
   }

   public Context getContext() {
      return this.context;
   }
}
