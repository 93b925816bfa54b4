/*
 * Reads one attribute from the platform Animation_Activity style and returns its resource id, or
 * -1 when unset, recycling the TypedArray before returning.
 */
package app.engine;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeUtils {
   public static int getResourceIdFromAttr(Context context, int attr) {
      TypedArray typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
      int resourceId = typedArray.getResourceId(0, -1);
      typedArray.recycle();
      return resourceId;
   }
}
