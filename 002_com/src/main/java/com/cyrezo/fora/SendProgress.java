/*
 * Forwards send progress to the host's progress display, tagged with this monitor.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;

class SendProgress extends ProgressMonitor {
  final SendWorker worker;
  SendProgress(final SendWorker worker, long id) {
    super(id);
    this.worker = worker;
  }
  @Override
  public void onProgress(long currentProgress, long currentTotal) {
    worker.parent.host.updateProgress(this, currentProgress, currentTotal);
  }
}
