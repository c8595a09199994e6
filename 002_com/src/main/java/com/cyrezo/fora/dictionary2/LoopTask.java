/*
 * Worker loop that keeps taking pending tasks from the manager while the manager reports running.
 * It executes each task that is not cancelled and reports every task finished, whether or not it
 * was cancelled. When no task is waiting, it sleeps 100 ms before polling again.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.CommonUtils;

class LoopTask implements Runnable {
   final DictionaryManager manager;

   LoopTask(DictionaryManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      while(this.manager.isRunning()) {
         boolean idle = true;
         PendingTask task = this.manager.getNextTask();
         if(task != null) {
            if(!task.isCancelled()) {
               try {
                  (new RunnableAdapter(this, task)).execute();
               } catch (Exception e) {
                  // On an Exception, the task's own callback is still run so that whoever queued
                  // it is notified. An Error is instead logged and shown as a message, without the
                  // callback.
                  CommonUtils.logError("Looper: " + e);
                  CommonUtils.logException(e);
                  if(task.callback != null) {
                     task.callback.run();
                  }
               } catch (Error e) {
                  CommonUtils.logException(e);
                  this.manager.getManager().showMessage("DictionaryManager: " + CommonUtils.describeError(e));
               }
            }

            DictionaryManager.finishTask(this.manager, task);
            idle = false;
         }

         if(idle) {
            try {
               Thread.sleep(100L);
            } catch (Exception e) {
               CommonUtils.logError("Looper: " + e);
            }
         }
      }

   }
}
