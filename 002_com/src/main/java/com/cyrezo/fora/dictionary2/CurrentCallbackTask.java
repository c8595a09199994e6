/*
 * Asks the manager to build a WordEntry and hands it to the EntryListener; when the build returns
 * null the listener is not called.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.EntryListener;

class CurrentCallbackTask implements Runnable {
   final EntryListener callback;
   final DictionaryManager manager;

   CurrentCallbackTask(DictionaryManager manager, EntryListener callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public void run() {
      WordEntry entry;
      if((entry = this.manager.buildDictionaryInfo()) != null) {
         this.callback.onEntry(entry);
      }

   }
}
