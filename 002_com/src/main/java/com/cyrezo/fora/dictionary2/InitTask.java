/*
 * Initialises the manager in several steps. It runs an optional before step, scans dictionaries,
 * enables those listed in the current profile and prunes profile entries whose dictionaries were
 * not found. It then clears the callback and sets the enabled flag under pendingLock. Failures are
 * logged, and the optional after step runs either way.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.CommonUtils;
import java.util.ArrayList;

class InitTask implements Runnable {
   private Runnable afterTask;
   private Runnable beforeTask;
   final DictionaryManager manager;

   /**
    * A null before or after value leaves the matching task null, and run then skips it.
    */
   InitTask(DictionaryManager manager, Runnable before, Runnable after) {
      this.manager = manager;
      InitBeginCallback beginCallback;
      if(before != null) {
         beginCallback = new InitBeginCallback(this, manager, before);
      } else {
         beginCallback = null;
      }

      this.beforeTask = beginCallback;
      InitEndCallback endCallback;
      if(after != null) {
         endCallback = new InitEndCallback(this, manager, after);
      } else {
         endCallback = null;
      }

      this.afterTask = endCallback;
   }

   @Override
   public void run() {
      try {
         if(this.beforeTask != null) {
            this.beforeTask.run();
         }

         // Scanning must come first, because both the enabling step and the pruning loop look
         // dictionaries up by id.
         this.manager.scanDictionaries();
         DictionaryManager.setEnabledDictionaries(this.manager, this.manager.getCurrentProfile().getEnabledDictIds(), true);
         int removed = 0;
         DictionaryProfile[] profiles = this.manager.getProfiles();
         int profileCount = profiles.length;

         // Drop dictionaries from profiles that no longer exist on disk
         for(int i = 0; i < profileCount; ++i) {
            DictionaryProfile profile = profiles[i];
            // Ids are collected first and removed afterwards, so the dictIds array being read is
            // not changed during the loop. For example, ids 4, 7 and 9 with 7 missing leave 4 and
            // 9.
            ArrayList missing = new ArrayList();
            long[] dictIds = profile.dictIds;
            int idCount = dictIds.length;

            for(int j = 0; j < idCount; ++j) {
               long dictId = dictIds[j];
               if(this.manager.findDictionary(dictId) == null) {
                  missing.add(Long.valueOf(dictId));
               }
            }

            idCount = missing.size();

            for(int j = 0; j < idCount; ++j) {
               profile.removeDict(((Long)missing.get(j)).longValue());
               ++removed;
            }
         }

         // Writes only when something was pruned, so a clean start does not trigger a save.
         if(removed != 0) {
            this.manager.saveDictionaries();
         }

         DictionaryManager.setCallback(this.manager, null);
         synchronized(this.manager.pendingLock) {
            this.manager.enabled = true;
         }
      } catch (Exception e) {
         CommonUtils.logError("Init: " + e);
      }

      if(this.afterTask != null) {
         this.afterTask.run();
      }

   }
}
