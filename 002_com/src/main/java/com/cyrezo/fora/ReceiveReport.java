package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

/**
 * Builds and shows the receive summary on the UI thread. It has a received-count line and, when
 * present, numbered lists of duplicate names and invalid file names. It ends with a line giving
 * bytes and duration. On failure the whole summary follows an error message.
 */
class ReceiveReport implements Runnable {
  final ReceiveClassifier classifier;
  ReceiveReport(final ReceiveClassifier classifier) {
    this.classifier = classifier;
  }
  @Override
  public void run() {
    classifier.callback.owner.worker.host.hideProgress();
    // A count of zero uses the fixed "none" text; otherwise the count is formatted into the
    // message.
    String message = classifier.callback.owner.worker.receivedCount > 0 ?
      classifier.callback.owner.worker.host.formatString("connection_received_some", -1,
        new Object[]{Integer.valueOf(classifier.callback.owner.worker.receivedCount)}) :
      classifier.callback.owner.worker.host.getString("connection_received_none");
    message += "\n";
    if (classifier.callback.owner.worker.duplicates.size() != 0) {
      message += "\n";
      message += classifier.callback.owner.worker.host.getString("connection_received_duplicates") + ":\n";
      // Numbering starts at 1 while list indices start at 0, so two duplicates print as "1. a" and
      // "2. b".
      for (int i=1; i<=classifier.callback.owner.worker.duplicates.size(); i++)
        message += i + ". " + (String)classifier.callback.owner.worker.duplicates.get(i-1) + "\n"; 
      message += "\n";
    }
    if (classifier.callback.owner.worker.invalid.size() != 0) {
      message += "\n";
      message += classifier.callback.owner.worker.host.getString("connection_received_invalid") + ":\n";
      for (int i=1; i<=classifier.callback.owner.worker.invalid.size(); i++)
        message += i + ". " + (String)classifier.callback.owner.worker.invalid.get(i-1) + "\n";
      message += "\n";
    }
    // bytesReceived sums the sizes declared in the stream headers, not the bytes actually read.
    // Duration runs from the worker's construction until now.
    final String summary = message +
      classifier.callback.owner.worker.host.formatString("connection_receiving_summary", -1,
        new Object[]{CommonUtils.formatBytes(classifier.callback.owner.worker.bytesReceived),
                     CommonUtils.formatDuration(classifier.callback.owner.worker.startTime,
                                                System.currentTimeMillis())});
    // A failed receive still shows the summary, placed after the error text.
    if (classifier.callback.owner.error == null) {
      classifier.callback.owner.worker.host.showMessageDialog(null, MainController.RECEIVE_TITLE, summary);
    } else {
      classifier.callback.owner.worker.host.showMessageDialog(null, MainController.RECEIVE_TITLE,
        CommonUtils.buildErrorMessage(
          classifier.callback.owner.worker.host.getString("connection_receiving_error") + ":",
          classifier.callback.owner.error, "\n" + summary));
    }
  }
}
