/*
 * Shows the details of one error chosen from the list that ShowErrorsTask builds. The dialog text
 * is a time header followed by the full stack trace, and the summary line for that error is the
 * title.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import java.io.PrintWriter;
import java.io.StringWriter;

class ErrorDetailsListener implements ChoiceListener2 {

  /**
   * Holds the error timestamps; errors and lines run parallel to it by position.
   */
  final Long[] ids;

  final Throwable[] errors;

  final String[] lines;

  final ShowErrorsTask task;

  ErrorDetailsListener(ShowErrorsTask task, Long[] times, Throwable[] causes, String[] pairs) {
    this.task = task;
    this.ids = times;
    this.errors = causes;
    this.lines = pairs;
  }

  @Override
  public void onChoice(int selection) {
    // -1 means the list was dismissed.
    if (selection != -1) {
      StringWriter buffer = new StringWriter();
      buffer.write("Time: " + CommonUtils.formatDateTime(ids[selection]) + "\n\n");
      // The stack trace is written into the same buffer, after the time header.
      errors[selection].printStackTrace(new PrintWriter(buffer));
      task.owner.showMessageDialog(new ErrorDialogClosedCallback(this), lines[selection], buffer.toString());
    }
  }

}
