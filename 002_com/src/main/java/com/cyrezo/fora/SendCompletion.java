/*
 * Shows the send summary on the UI thread: a sent-count line plus bytes and elapsed time. When
 * sending failed, the same summary follows an error message.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class SendCompletion implements Runnable {
  final Throwable error;
  final SendWorker worker;
  SendCompletion(final SendWorker worker, final Throwable error) {
    this.worker = worker;
    this.error = error;
  }
  @Override
  public void run() {
    // sentCount counts only folders whose end marker was written. Zero uses the fixed "none" text.
    String message = worker.sentCount > 0 ?
      worker.parent.host.formatString("connection_sent_some", -1, new Object[]{Integer.valueOf(worker.sentCount)}) :
      worker.parent.host.getString("connection_sent_none");
    message += "\n";
    // bytesSent is the sum of the declared sizes, each at least 1. Duration runs from the worker's
    // construction until now.
    final String summary = message +
      worker.parent.host.formatString("connection_sending_summary", -1,
        new Object[]{CommonUtils.formatBytes(worker.bytesSent),
                     CommonUtils.formatDuration(worker.startTime, System.currentTimeMillis())});
    if (error == null) {
      worker.parent.host.showMessageDialog(null, MainController.SEND_TITLE, summary);
    } else {
      worker.parent.host.showMessageDialog(null, MainController.SEND_TITLE,
        CommonUtils.buildErrorMessage(worker.parent.host.getString("connection_sending_error") + ":", error,
        "\n" + summary));
    }
  }
}
