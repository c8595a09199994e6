/*
 * Reloads the dictionaries, saves profiles and then notifies the listener, in that order. An
 * exception from either step propagates and skips the notification.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.search.callback.CompletionListener;

public class FinishTask implements Runnable {
   final CompletionListener callback;
   final LookupServer manager;

   public FinishTask(LookupServer manager, CompletionListener callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void run() {
      this.manager.loadDictionaries();
      this.manager.saveProfiles();
      this.callback.onComplete();
   }
}
