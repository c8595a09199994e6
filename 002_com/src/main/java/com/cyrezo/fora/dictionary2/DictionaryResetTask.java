/*
 * Empties the manager's dictionary array and clears its running flag under stateLock. The callback
 * runs afterwards even if that step threw, because the exception is only logged.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.CommonUtils;

class DictionaryResetTask implements Runnable {
   final Runnable callback;
   final DictionaryManager manager;

   DictionaryResetTask(DictionaryManager manager, Runnable callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void run() {
      try {
         this.manager.dictionaries = new Dictionary[0];
         synchronized(this.manager.stateLock) {
            this.manager.running = false;
         }
      } catch (Exception e) {
         CommonUtils.logError("DictionaryManager: " + e);
      }

      if(this.callback != null) {
         this.callback.run();
      }

   }
}
