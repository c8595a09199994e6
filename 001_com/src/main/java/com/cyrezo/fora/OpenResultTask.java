package com.cyrezo.fora;

/**
 * Deferred scroll to the picked result, queued by ResultsListListener once it is unfolded.
 */
class OpenResultTask implements Runnable {
  final ResultsListListener listener;

  final String url;

  OpenResultTask(ResultsListListener listener, String url) {

    this.listener = listener;
    this.url = url;
  }

  @Override
  public void run() {
    listener.task.controller.scrollToElement(url);
  }
}
