/*
 * Shows first-run extraction progress as one centred HTML status line. The percentage is bytes
 * read so far divided by the archive length.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.LimitedInputStream;

class ExtractProgress implements Runnable {
  final FirstRunExtractor task;
  final LimitedInputStream lis;
  final long length;
  ExtractProgress(final FirstRunExtractor task, final LimitedInputStream lis, final long length) {
    this.task = task;
    this.lis = lis;
    this.length = length;
  }
  @Override
  public void run() {
    // Math.max guards against a zero length. For example, 5,000 of 20,000 bytes gives 25, and a
    // length of 0 divides by 1 instead.
    long progress = lis.getBytesRead() * 100L /
      Math.max(1, length);
    String html =
      "<div style=\"text-align:center; font-weight:bold;\"><center>" +
      "<i>" +
      task.step.init.host.formatString("init_preparing_dictionaries", -1, new Object[]{Long.valueOf(progress)}) +
      "</i>" +
      "</center></div>";
    task.step.init.settings.setStatusPair(
      task.step.init.host.buildPopupHtml(html), null);
  }
}
