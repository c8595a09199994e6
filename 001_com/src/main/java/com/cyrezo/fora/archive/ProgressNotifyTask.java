/*
 * Task that, when run, asks the progress monitor to check for abort, and does nothing when there
 * is no monitor.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.task.NullResultTask;

class ProgressNotifyTask extends NullResultTask
{
  final ProgressMonitor listener;

  ProgressNotifyTask(ProgressMonitor listener)
  {
    super();
    this.listener = listener;
  }

  @Override
  public void exec()
  {
    if (this.listener != null)
      this.listener.checkAborted();
  }
}
