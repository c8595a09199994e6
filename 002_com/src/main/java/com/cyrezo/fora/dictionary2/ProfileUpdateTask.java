/*
 * Sets one dictionary's enabled flag in the current profile, but only while that profile's id
 * still matches the one captured at construction, so a task queued before a switch has no effect.
 */
package com.cyrezo.fora.dictionary2;

class ProfileUpdateTask implements Runnable {
   final long dictionaryId;
   final long value;
   final boolean enabled;
   final DictionaryManager manager;

   ProfileUpdateTask(DictionaryManager manager, long dictionaryId, long value, boolean enabled) {
      this.manager = manager;
      this.dictionaryId = dictionaryId;
      this.value = value;
      this.enabled = enabled;
   }

   @Override
   public void run() {
      if(this.manager.getCurrentProfile().id == this.dictionaryId) {
         this.manager.getCurrentProfile().setDictEnabled(this.value, this.enabled);
      }

   }
}
