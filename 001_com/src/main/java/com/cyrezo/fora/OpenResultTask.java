package com.cyrezo.fora;

/**
 * Deferred open, queued by ResultsListListener to run after page load.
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
    listener.task.controller.navigate(url);
  }
}
