/*
 * Routes method calls on the system channels by joining the dispatcher's kind and the call's
 * method name into one key, such as "18:SystemChrome.setEnabledSystemUIMode". Platform calls
 * change the activity window's bar colors, icon brightness and system UI visibility flags. Text
 * input calls replace or clear the editing state kept in the owner's secondary, and the
 * localization call looks up a string resource by name. Cases that break fall through to a single
 * success(null). getStringResource and unknown methods reply and return early, and parse failures
 * reply with an error.
 */
package app.engine;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.input.WindowInsetsHelper;
import channels.MethodHandler;
import platform.SystemUiStyle;
import systemchannels.IconBrightness;
import systemchannels.MethodResultReply;
import systemchannels.SystemUiMode;
import systemchannels.SystemUiOverlay;

/**
 * The system channels' method handler, chosen by kind: 18 platform, 23 text input and 16
 * localization. Delegate is the owning ChannelHandler, whose secondary holds the activity (18, 16)
 * or the text editing state (23).
 */
public final class Dispatcher implements MethodHandler {
   // Layout flags that keep content in place while bars hide, then both bars hidden.
   private static final int LAYOUT = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
   /**
    * HIDDEN keeps the layout flags and adds both hide flags, so clearing one hide flag shows just
    * that bar.
    */
   private static final int HIDDEN = LAYOUT | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
   /**
    * Only keys that start with this value can reach their cases.
    */
   public final int kind;
   /**
    * Cast to ChannelHandler on every call; the cases read or replace its secondary.
    */
   public Object delegate;

   public Dispatcher(int kind, Object delegate) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public void handleMethodCall(ChannelHandler call, MethodResultReply reply) {
      ChannelHandler owner = (ChannelHandler)this.delegate;
      // Prefixing the kind keeps a dispatcher of one kind from answering another kind's methods,
      // e.g. kind 23 and TextInput.clearClient give "23:TextInput.clearClient".
      String method = this.kind + ":" + call.primary;
      try {
         switch(method) {
         case "18:SystemChrome.setSystemUIOverlayStyle":
            // The window comes from the owner's secondary, so kind 18 needs that slot to hold an
            // Activity.
            applyStyle(((Activity)owner.secondary).getWindow(), ChannelHandler.parseSystemUiStyle(owner, (JSONObject)call.secondary));
            break;
         case "18:SystemChrome.setEnabledSystemUIMode":
            SystemUiMode mode = ChannelHandler.parseSystemUiMode(owner, (String)call.secondary);
            // Edge-to-edge only lays content under the bars; every other mode also hides both
            // bars.
            int flags = mode == SystemUiMode.EDGE_TO_EDGE ? LAYOUT : HIDDEN;
            // Immersive modes add their own flag, e.g. IMMERSIVE_STICKY gives HIDDEN |
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY; other modes add nothing.
            flags |= mode == SystemUiMode.IMMERSIVE ? View.SYSTEM_UI_FLAG_IMMERSIVE : mode == SystemUiMode.IMMERSIVE_STICKY ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0;
            ((Activity)owner.secondary).getWindow().getDecorView().setSystemUiVisibility(flags);
            break;
         case "18:SystemChrome.setEnabledSystemUIOverlays":
            // Each listed overlay is shown; the others stay hidden.
            ArrayList overlays = ChannelHandler.parseSystemUiOverlays(owner, (JSONArray)call.secondary);
            int visibility = HIDDEN;
            // And-ing with -1, which has all bits set, leaves the value unchanged, so an absent
            // overlay keeps its hide flag; TOP_OVERLAYS alone clears SYSTEM_UI_FLAG_FULLSCREEN and
            // keeps the navigation bar hidden.
            visibility &= overlays.contains(SystemUiOverlay.TOP_OVERLAYS) ? ~View.SYSTEM_UI_FLAG_FULLSCREEN : -1;
            visibility &= overlays.contains(SystemUiOverlay.BOTTOM_OVERLAYS) ? ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : -1;
            ((Activity)owner.secondary).getWindow().getDecorView().setSystemUiVisibility(visibility);
            break;
         case "23:TextInput.setClient":
            // A new client starts with empty text and with every selection and composing index at
            // -1.
            owner.secondary = ChannelHandler.buildTextEditingState("", -1, -1, -1, -1);
            break;
         case "23:TextInput.setEditingState":
            // Replaces the whole editing state with the text and the four indexes that the call
            // carries.
            owner.secondary = ChannelHandler.buildTextEditingState((String)call.getArgument("text"), (Integer)call.getArgument("selectionBase"), (Integer)call.getArgument("selectionExtent"), (Integer)call.getArgument("composingBase"), (Integer)call.getArgument("composingExtent"));
            break;
         case "23:TextInput.clearClient":
            // With no client attached, the editing state is null.
            owner.secondary = null;
            break;
         case "16:Localization.getStringResource":
            Activity activity = (Activity)owner.secondary;
            Resources resources = activity.getResources();
            // getIdentifier returns 0 when the app's package has no string of that name, and the
            // reply turns that into null instead of calling getString.
            int id = resources.getIdentifier((String)call.getArgument("key"), "string", activity.getPackageName());
            reply.success(id == 0 ? null : resources.getString(id));
            return;
         default:
            // Unknown keys, including methods sent to a dispatcher of another kind, are answered
            // as not implemented.
            reply.notImplemented();
            return;
         }
      } catch (JSONException | NoSuchFieldException e) {
         // The reply carries the failure's message and no details.
         reply.error("error", e.getMessage(), null);
         return;
      }
      // Only cases that break reach this line, so the setters and text input calls answer success
      // with no value.
      reply.success(null);
   }

   // Dark icons go on a light bar, so Brightness.dark turns the light-bar appearance on.
   private static void applyStyle(Window window, SystemUiStyle style) {
      // The controller is fetched once and serves the light-appearance changes of both bars.
      WindowInsetsController controller = window.getInsetsController();
      // A null field leaves that setting as the window already has it, so only the given values
      // are applied.
      if(style.statusBarColor != null) {
         window.setStatusBarColor(style.statusBarColor);
      }
      // A brightness that is neither DARK nor LIGHT, such as null, leaves the bar's appearance
      // unchanged.
      if(style.statusBarIconBrightness == IconBrightness.DARK) {
         WindowInsetsHelper.setLightStatusBars(controller);
      } else if(style.statusBarIconBrightness == IconBrightness.LIGHT) {
         WindowInsetsHelper.clearLightStatusBars(controller);
      }
      if(style.systemStatusBarContrastEnforced != null) {
         window.setStatusBarContrastEnforced(style.systemStatusBarContrastEnforced);
      }
      if(style.systemNavigationBarColor != null) {
         window.setNavigationBarColor(style.systemNavigationBarColor);
      }
      if(style.systemNavigationBarIconBrightness == IconBrightness.DARK) {
         WindowInsetsHelper.setLightNavigationBars(controller);
      } else if(style.systemNavigationBarIconBrightness == IconBrightness.LIGHT) {
         WindowInsetsHelper.clearLightNavigationBars(controller);
      }
      if(style.systemNavigationBarDividerColor != null) {
         window.setNavigationBarDividerColor(style.systemNavigationBarDividerColor);
      }
      if(style.systemNavigationBarContrastEnforced != null) {
         window.setNavigationBarContrastEnforced(style.systemNavigationBarContrastEnforced);
      }
   }
}
