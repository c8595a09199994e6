/*
 * Lists recent errors from CommonUtils.recentErrors in a choice dialog, one summary line per
 * error. The parallel arrays go to ErrorDetailsListener for the details view.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.text2.TextUtils;
import java.util.Collection;
import java.util.Set;

class ShowErrorsTask implements Runnable {

  final MainController owner;

  ShowErrorsTask(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Set timesList = CommonUtils.recentErrors.keySet();
    Collection causesList = CommonUtils.recentErrors.values();
    // Keys and values are copied separately and paired by position, which relies on the map
    // iterating both views in the same order.
    Long[] times = (Long[]) timesList.toArray(new Long[timesList.size()]);
    Throwable[] causes = (Throwable[]) causesList.toArray(new Throwable[causesList.size()]);
    // With no errors recorded, a warning is shown instead of the dialog.
    if (timesList.size() == 0) {
      owner.showWarning(owner.getString("no_entries"));
      return;
    }
    String[] pairs = new String[timesList.size()];
    for (int i = 0; i < pairs.length; ++i) {
      Throwable error = causes[i];
      // Each summary is the time, the exception class, the cause's class when it differs from the
      // error itself, and the message when it is non-empty, e.g. "<time>: IOException caused by
      // EOFException: closed".
      pairs[i] = CommonUtils.formatTime(times[i]) + ": " + error.getClass().getSimpleName() + (error.getCause() != null && error.getCause() != error ? " caused by "
          + error.getCause().getClass().getSimpleName() : "") + (TextUtils.allNonEmpty(new String[]{error.getMessage()}) ? ": " + error.getMessage() : "");
    }
    // The title appends the count, e.g. " (3)" for three errors.
    owner.showChoiceDialog(new ErrorDetailsListener(this, times, causes, pairs), MainController.ERROR_LIST_TITLE + " (" + pairs.length + ")",
        pairs, null, false);
  }

}
