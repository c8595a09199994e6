package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.CompletionListener;

/**
 * Rescans, saves profiles, then signals completion. The listener is called without a null check.
 */
class FinishTask implements Runnable {
   final CompletionListener callback;
   final DictionaryManager manager;

   FinishTask(DictionaryManager manager, CompletionListener callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void run() {
      this.manager.scanDictionaries();
      this.manager.saveProfiles();
      this.callback.onComplete();
   }
}
