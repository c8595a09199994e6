/*
 * Forwards receive progress to the host's progress display, tagged with this monitor.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;

class ReceiveProgress extends ProgressMonitor {
  final ReceiveWorker worker;
  ReceiveProgress(final ReceiveWorker worker, long id) {
    super(id);
    this.worker = worker;
  }
  @Override
  public void onProgress(long currentProgress, long currentTotal) {
    worker.host.updateProgress(this, currentProgress, currentTotal);
  }
}
