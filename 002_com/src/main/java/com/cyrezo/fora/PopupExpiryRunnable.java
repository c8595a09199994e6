/*
 * Removes browsing-history entries older than a fixed age, then refreshes the current page.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.DiskList;

class PopupExpiryRunnable implements Runnable {
  final PopupCreator task;
  PopupExpiryRunnable(final PopupCreator task) {
    this.task = task;
  }
  @Override
  public void run() {
    // Drop cached popup entries older than 28 days
    DiskList.removeEntriesOlderThan(task.step.step.init.host.getBrowsingHistoryFile(),
      2419200000L, null);
    // The refresh runs only after the removal call returns, so the page reflects the trimmed
    // history.
    task.step.step.init.host.updatePage();
  }
}
