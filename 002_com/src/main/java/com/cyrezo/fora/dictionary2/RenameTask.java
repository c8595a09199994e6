package com.cyrezo.fora.dictionary2;

class RenameTask implements Runnable {
   final long dictionaryId;
   final String name;
   final Runnable callback;
   final DictionaryManager manager;

   RenameTask(DictionaryManager manager, long dictionaryId, String name, Runnable callback) {
      this.manager = manager;
      this.dictionaryId = dictionaryId;
      this.name = name;
      this.callback = callback;
   }

   /**
    * Order is rename, then save profiles, then the optional callback, so the callback runs after
    * the save.
    */
   @Override
   public void run() {
      DictionaryManager.rename(this.manager, this.dictionaryId, this.name);
      this.manager.saveProfiles();
      if(this.callback != null) {
         this.callback.run();
      }

   }
}
