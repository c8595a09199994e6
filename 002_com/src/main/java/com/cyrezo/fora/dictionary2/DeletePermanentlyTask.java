/*
 * Deletes a dictionary for good, but only while the manager's current profile id still equals the
 * id captured at construction, so a task queued before a profile switch does nothing. It removes
 * the dictionary from the manager and deletes its data, then optionally saves profiles, shows a
 * message and runs the callback, in that order.
 */
package com.cyrezo.fora.dictionary2;

class DeletePermanentlyTask implements Runnable {
   final Runnable callback;
   final long dictionaryId;
   final long identifier;
   final boolean notify;
   final DictionaryManager manager;
   final boolean save;

   DeletePermanentlyTask(DictionaryManager manager, long dictionaryId, long identifier, boolean save, boolean notify, Runnable callback) {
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
         Dictionary dictionary = this.manager.findDictionary(this.identifier);
         if(dictionary != null) {
            // The name is read before removal so that the message can still show it afterwards.
            String name = dictionary.getName();
            DictionaryManager.removeDictionary(this.manager, this.identifier, true);
            this.manager.deleteDictionary(this.identifier);
            if(this.save) {
               this.manager.saveProfiles();
            }

            if(this.notify) {
               this.manager.showMessage(this.manager.getFormattedString("dict_item_deleted_permanently_message", -1, new Object[]{name}));
            }

            if(this.callback != null) {
               this.callback.run();
            }
         } else if(this.notify) {
            this.manager.showMessage("Dictionary not found.");
         }
      }

   }
}
