// Stands in for androidx.preference.Preference; J is its Context.
package androidx.preference;

import android.content.Context;

public class Preference {
   public final Context J;

   public Preference(Context context) {
      this.J = context;
   }
}
