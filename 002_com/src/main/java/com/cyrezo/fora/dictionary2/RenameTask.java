/*
 * Renames a dictionary through LookupServer, saves profiles and then runs the optional callback.
 * An exception from rename skips both the save and the callback.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.LookupServer;

public class RenameTask implements Runnable {
   final long dictionaryId;
   final String name;
   final Runnable callback;
   final LookupServer manager;

   public RenameTask(LookupServer manager, long dictionaryId, String name, Runnable callback) {
      this.manager = manager;
      this.dictionaryId = dictionaryId;
      this.name = name;
      this.callback = callback;
   }

   @Override
   public void run() {
      LookupServer.rename(this.manager, this.dictionaryId, this.name);
      this.manager.saveProfiles();
      if(this.callback != null) {
         this.callback.run();
      }

   }
}
