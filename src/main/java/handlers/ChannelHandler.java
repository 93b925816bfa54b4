/*
 * Dispatches deferred-component calls, keyed on kind and method name, to a SplitInstallManager it
 * creates itself. Any kind other than 14 always gets a not-implemented reply.
 */
package handlers;

import com.google.android.play.core.splitinstall.SplitInstallManager;

import java.util.Collections;

import channels.MethodHandler;
import systemchannels.MethodResultReply;

/**
 * Kind 14 answers the deferred-components channel through Play's split install. Owner is the
 * plugin that created it.
 */
public final class ChannelHandler implements MethodHandler {
   public final int kind;
   public final Object owner;
   public final SplitInstallManager installer = new SplitInstallManager();

   public ChannelHandler(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void handleMethodCall(app.engine.ChannelHandler call, MethodResultReply reply) {
      // Read before dispatch, so the argument is fetched even for calls that end up not
      // implemented.
      String component = (String)call.getArgument("componentName");
      // Example: kind 14 with installDeferredComponent forms "14:installDeferredComponent".
      switch(this.kind + ":" + call.primary) {
      case "14:installDeferredComponent":
         this.installer.startInstall(component);
         reply.success(null);
         return;
      case "14:getDeferredComponentInstallState":
         // Reports installed only when the module is among the installed ones, and unknown
         // otherwise.
         reply.success(this.installer.getInstalledModules().contains(component) ? "installed" : "unknown");
         return;
      case "14:uninstallDeferredComponent":
         this.installer.deferredUninstall(Collections.singletonList(component));
         reply.success(null);
         return;
      default:
         reply.notImplemented();
      }
   }
}
