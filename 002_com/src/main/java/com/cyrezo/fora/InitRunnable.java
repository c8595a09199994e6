/*
 * Starts initialization by posting an InitStep to the UI thread, carrying the host and the
 * settings.
 */
package com.cyrezo.fora;

class InitRunnable implements Runnable {
  final ActivityHost settings;
  final MainController host;
  InitRunnable(final MainController host, final ActivityHost settings) {
    this.host = host;
    this.settings = settings;
  }
  @Override
  public void run() {
    host.runOnUi(new InitStep(this));
  }
}
