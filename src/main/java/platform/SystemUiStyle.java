/*
 * Holds the requested system bar colors, icon brightness and contrast flags, each stored as passed
 * with no checks.
 */
package platform;

import systemchannels.IconBrightness;

/**
 * A null field leaves that part of the system bars as it is.
 */
public final class SystemUiStyle {
   /**
    * Colors are boxed Integer so that null can mean unchanged.
    */
   public final Integer statusBarColor;
   public final IconBrightness statusBarIconBrightness;
   /**
    * Boxed Boolean for the same reason: false and unset are different.
    */
   public final Boolean systemStatusBarContrastEnforced;
   public final Integer systemNavigationBarColor;
   public final IconBrightness systemNavigationBarIconBrightness;
   public final Integer systemNavigationBarDividerColor;
   public final Boolean systemNavigationBarContrastEnforced;

   public SystemUiStyle(Integer statusBarColor, IconBrightness statusBarIconBrightness, Boolean systemStatusBarContrastEnforced, Integer systemNavigationBarColor, IconBrightness systemNavigationBarIconBrightness, Integer systemNavigationBarDividerColor, Boolean systemNavigationBarContrastEnforced) {
      this.statusBarColor = statusBarColor;
      this.statusBarIconBrightness = statusBarIconBrightness;
      this.systemStatusBarContrastEnforced = systemStatusBarContrastEnforced;
      this.systemNavigationBarColor = systemNavigationBarColor;
      this.systemNavigationBarIconBrightness = systemNavigationBarIconBrightness;
      this.systemNavigationBarDividerColor = systemNavigationBarDividerColor;
      this.systemNavigationBarContrastEnforced = systemNavigationBarContrastEnforced;
   }
}
