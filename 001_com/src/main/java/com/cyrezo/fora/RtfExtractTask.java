/*
 * Runs on the RTF-Text-Extractor thread started by DropTask, converting the dropped RTF string to
 * text and posting RtfExtractResultTask with it.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.format3.RtfTextExtractor;

class RtfExtractTask implements Runnable {
  final DropTask task;

  RtfExtractTask(DropTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    String value = RtfTextExtractor.fromRtfString((String) task.data);
    task.controller.runOnUi(new RtfExtractResultTask(this, value));
  }
}
