/*
 * Removes a dictionary from the current profile without deleting its files, passing false where
 * the permanent delete passes true. It acts only while the current profile id matches the one
 * captured, and then optionally saves, shows a message and runs the callback.
 */
package com.cyrezo.fora.dictionary2;

class RemoveFromProfileTask implements Runnable {
   final Runnable callback;
   final long dictionaryId;
   final long identifier;
   final boolean notify;
   final DictionaryManager manager;
   final boolean save;

   RemoveFromProfileTask(DictionaryManager manager, long dictionaryId, long identifier, boolean save, boolean notify, Runnable callback) {
      this.manager = manager;
      this.dictionaryId = dictionaryId;
      this.identifier = identifier;
      this.save = save;
      this.notify = notify;
      this.callback = callback;
   }

   @Override
   public void run() {
      if(this.manager.getCurrentProfile().id == this.dictionaryId) {
         String name = null;
         Dictionary dictionary = this.manager.findDictionary(this.identifier);
         if(dictionary != null) {
            name = dictionary.getName();
         }

         DictionaryManager.removeDictionary(this.manager, this.identifier, false);
         if(this.save) {
            this.manager.saveProfiles();
         }

         // The message is skipped when the dictionary was not found, since there is no name to
         // show; the removal and the callback still happen.
         if(this.notify && name != null) {
            this.manager.showMessage(this.manager.getFormattedString("dict_item_removed_from_profile_message", -1, new Object[]{name}));
         }

         if(this.callback != null) {
            this.callback.run();
         }
      }

   }
}
