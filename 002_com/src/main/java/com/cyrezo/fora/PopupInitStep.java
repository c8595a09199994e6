/*
 * Moves popup setup to the UI thread by posting a PopupCreator there.
 */
package com.cyrezo.fora;

class PopupInitStep implements Runnable {
  final InitStep step;
  PopupInitStep(final InitStep step) {
    this.step = step;
  }
  @Override
  public void run() {
    step.init.host.runOnUi(new PopupCreator(this));
  }
}
