package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;

/**
 * Routes ProgressMonitor callbacks to MainController's progress display: start opens it, progress
 * updates it, messages replace its text and finishing hides it.
 */
class ProgressListenerAdapter extends ProgressMonitor {

  final MainController owner;

  ProgressListenerAdapter(MainController owner) {
    this.owner = owner;
  }
  @Override public void onStart() {
    owner.runProgress(this);
  }
  @Override public void onProgress(long processed, long total) {
    owner.updateProgress(this, processed, total);
  }
  @Override public void onMessage(String text) {
    // Messages always pass -1 as the second argument of showProgress.
    owner.showProgress(text, -1);
  }
  @Override public void onFinished(boolean result) {
    // The progress display is hidden whether or not the operation succeeded. Reporting the result
    // is left to the result tasks.
    owner.hideProgress();
  }

}
