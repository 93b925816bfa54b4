// Stand-in for Play Store's split install: it records which components are installed.
package com.google.android.play.core.splitinstall;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SplitInstallManager {
   private final Set<String> installed = new HashSet<>();

   public Set<String> getInstalledModules() {
      return new HashSet<>(this.installed);
   }

   /**
    * Installs instantly; Play's startInstall is asynchronous, returning a Task.
    */
   public void startInstall(String module) {
      this.installed.add(module);
   }

   public void deferredUninstall(List<String> modules) {
      this.installed.removeAll(modules);
   }
}
