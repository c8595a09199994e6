/*
 * Enables one entry by passing 1 to setEntryEnabled. It is skipped when the current profile has
 * changed since the task was created.
 */
package com.cyrezo.fora.dictionary2;

class EnableEntryTask implements Runnable {
   final long dictionaryId;
   final long value;
   final DictionaryManager manager;

   EnableEntryTask(DictionaryManager manager, long dictionaryId, long value) {
      this.manager = manager;
      this.dictionaryId = dictionaryId;
      this.value = value;
   }

   @Override
   public void run() {
      if(this.manager.getCurrentProfile().id == this.dictionaryId) {
         DictionaryManager.setEntryEnabled(this.manager, this.value, 1);
      }

   }
}
