/*
 * Collects version, memory, disk, runtime and storage-location details into one text report off
 * the UI thread. It then posts the report to the UI thread as a SystemInfoShowTask. Each
 * platformInfo value that is missing is replaced by "Not available", so the report always has the
 * same sections in the same order.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class SystemInfoTask implements Runnable {
  final MainController owner;

  SystemInfoTask(MainController owner) {
    this.owner = owner;
  }

  @Override public void run() {
    // A collection is requested first so that the Runtime memory figures read below are taken
    // after it.
    CommonUtils.collectGarbage();
    final String notAvailable = "Not available";
    StringBuilder info = new StringBuilder();
    info.append(AppVersion.getVersionString()).append("\n");
    info.append("Copyright \u00a9 2017 by Sample Labs").append("\n");
    info.append("\n");
    info.append("Memory in Use:").append("\n");
    String memoryUsage = owner.platformInfo.getPublisher();
    // A null platform value prints the fallback text instead of the word null.
    info.append(memoryUsage != null ? memoryUsage : notAvailable).append("\n");
    info.append("\n");
    info.append("Max Memory:").append("\n");
    long maxMemory = owner.platformInfo.getSize();
    // Any negative size counts as unavailable here, while the disk figures below treat only -1 as
    // unavailable.
    info.append(maxMemory >= 0 ? CommonUtils.formatBytes(maxMemory) : notAvailable
        ).append("\n");
    info.append("\n");
    info.append("Free Disk Space:").append("\n");
    long freeSpace = owner.platformInfo.getCreated();
    long totalSpace = owner.platformInfo.getModified();
    // Both values must be present. The line then shows free of total followed by the percentage
    // from CommonUtils.formatPercent(freeSpace, totalSpace), and if either is -1 the whole line is
    // replaced by the fallback.
    if (freeSpace != -1 && totalSpace != -1) {
      info.append(CommonUtils.formatBytes(freeSpace)).append(" of ").append(
          CommonUtils.formatBytes(totalSpace)).append(" (").append(CommonUtils.formatPercent(
          freeSpace, totalSpace)).append(")").append("\n");
    } else {
      info.append(notAvailable).append("\n");
    }
    info.append("\n");
    info.append("System Info:").append("\n");
    String systemInfo = owner.platformInfo.getLanguage();
    info.append(systemInfo != null ? systemInfo : notAvailable).append("\n");
    // These Runtime figures come straight from the JVM and are always printed, whatever
    // platformInfo returns.
    info.append("Runtime.availableProcessors: ").append(
        Runtime.getRuntime().availableProcessors()).append("\n");
    info.append("Runtime.freeMemory: ").append(CommonUtils.formatBytes(
        Runtime.getRuntime().freeMemory())).append("\n");
    info.append("Runtime.totalMemory: ").append(CommonUtils.formatBytes(
        Runtime.getRuntime().totalMemory())).append("\n");
    info.append("Runtime.maxMemory: ").append(CommonUtils.formatBytes(
        Runtime.getRuntime().maxMemory())).append("\n");
    String path = owner.platformInfo.getPath2();
    // The executable path line is left out completely when the platform gives none.
    if (path != null) {
      info.append("Executable Path: ").append(path).append("\n");
    }
    info.append("\n");
    info.append("Config Location:").append("\n");
    info.append(owner.getConfigDirectory().getAbsolutePath()).append("\n");
    info.append("\n");
    info.append("App Data Storage Location:").append("\n");
    // The final line has no trailing newline, so the dialog text ends with the storage path.
    info.append(MainController.storageDirectory.getAbsolutePath());
    owner.runOnUi(new SystemInfoShowTask(this, info));
  }
}
