/*
 * Answers method calls by kind. Only kind 19 with ProcessText.queryTextActions is handled, and
 * every other call gets a not-implemented reply.
 */
package handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

import channels.MethodHandler;
import systemchannels.MethodResultReply;

/**
 * Kind 19 answers the process-text channel for a type-14 app.engine.ChannelHandler target. Other
 * kinds only hold their target (11: the keyboard manager) and implement no method.
 */
public final class CallbackHolder implements MethodHandler {
   public final int kind;
   public final Object target;

   public CallbackHolder(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void handleMethodCall(app.engine.ChannelHandler call, MethodResultReply reply) {
      if(this.kind != 19 || !"ProcessText.queryTextActions".equals(call.primary)) {
         reply.notImplemented();
         return;
      }
      // Each activity that takes plain text to process, by class name, with its label.
      PackageManager packageManager = (PackageManager)((app.engine.ChannelHandler)this.target).primary;
      Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
      HashMap actions = new HashMap();
      // Example: two matching activities give a two-entry map, none gives an empty map, and a
      // repeated class name keeps the last label.
      for(ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
         actions.put(info.activityInfo.name, String.valueOf(info.loadLabel(packageManager)));
      }
      reply.success(actions);
   }
}
