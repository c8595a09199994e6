/*
 * Switches to the profile with the given id, then saves and runs the callback. Nothing happens,
 * including the callback, when the id is unknown or that profile is already selected.
 */
package com.cyrezo.fora.dictionary2;

class SelectProfileTask implements Runnable {
   final long profileId;
   final Runnable callback;
   final DictionaryManager manager;

   SelectProfileTask(DictionaryManager manager, long profileId, Runnable callback) {
      this.manager = manager;
      this.profileId = profileId;
      this.callback = callback;
   }

   @Override
   public void run() {
      int index = DictionaryProfile.indexOfProfileId(this.manager.getProfiles(), this.profileId);
      if(index != -1 && this.manager.getSelectedProfileIndex() != index) {
         DictionaryManager.setSelectedProfile(this.manager, index);
         this.manager.saveProfiles();
         if(this.callback != null) {
            this.callback.run();
         }
      }

   }
}
