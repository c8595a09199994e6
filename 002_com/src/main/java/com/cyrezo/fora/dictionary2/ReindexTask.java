/*
 * Reindexes one dictionary with the given flags, saves profiles and then runs the optional
 * callback. Unlike the delete and remove tasks, it does not check the current profile.
 */
package com.cyrezo.fora.dictionary2;

class ReindexTask implements Runnable {
   final long dictionaryId;
   final int flags;
   final Runnable callback;
   final DictionaryManager manager;

   ReindexTask(DictionaryManager manager, long dictionaryId, int flags, Runnable callback) {
      this.manager = manager;
      this.dictionaryId = dictionaryId;
      this.flags = flags;
      this.callback = callback;
   }

   @Override
   public void run() {
      DictionaryManager.reindex(this.manager, this.dictionaryId, this.flags);
      this.manager.saveProfiles();
      if(this.callback != null) {
         this.callback.run();
      }

   }
}
