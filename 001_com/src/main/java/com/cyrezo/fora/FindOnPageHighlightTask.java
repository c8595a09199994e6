/*
 * Final step of find on page. For each stored search result it calls the page script findOnPage
 * with the entry id, the result index and the search text. It then moves to the next occurrence,
 * marks highlighting active and ends the busy period opened under the same stamp.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.dictionary.ContentEntry;

class FindOnPageHighlightTask implements Runnable {
  final FindOnPageSearchTask task;

  FindOnPageHighlightTask(FindOnPageSearchTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // Old highlights are cleared first; after the per-result calls the first occurrence is shown.
    task.listener.controller.clearHighlight();
    for (int i = 0; i < task.listener.controller.searchResults.size(); i++) {
      ContentEntry ce = (ContentEntry) task.listener.controller.searchResults.get(i);
      // Base64 output contains no quotes, so the text can't break out of the quoted script
      // argument.
      task.listener.controller.runScript("findOnPage('" + ce.id + "'," + i + ",'"
          + Codecs.base64Encode(task.text) + "');");

    }
    task.listener.controller.nextOccurrence();
    task.listener.controller.highlightActive = true;
    task.listener.controller.endBusy(task.stamp);
  }
}
