package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressTask;
import com.cyrezo.fora.util.task.NullResultTask;

/**
 * Only checks cancellation; with a null listener it does nothing.
 */
class ProgressNotifyTask extends NullResultTask
{
  final ProgressTask listener;

  ProgressNotifyTask(ProgressTask listener)
  {
    super();
    this.listener = listener;
  }

  @Override
  public void exec()
  {
    if (this.listener != null)
      this.listener.checkCancelled();
  }
}
