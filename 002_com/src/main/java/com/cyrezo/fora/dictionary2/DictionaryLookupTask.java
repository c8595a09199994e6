/*
 * Passes the folder of the dictionary with the given id to the FileListener. For an unknown id it
 * shows a message instead and never calls the listener.
 */
package com.cyrezo.fora.dictionary2;

class DictionaryLookupTask implements Runnable {
   final long dictionaryId;
   final FileListener listener;
   final DictionaryManager manager;

   DictionaryLookupTask(DictionaryManager manager, long dictionaryId, FileListener listener) {
      this.manager = manager;
      this.dictionaryId = dictionaryId;
      this.listener = listener;
   }

   @Override
   public void run() {
      Dictionary dictionary = this.manager.findDictionary(this.dictionaryId);
      if(dictionary != null) {
         this.listener.onFile(dictionary.getDirectory());
      } else {
         this.manager.showMessage("Dictionary not found.");
      }

   }
}
