/*
 * Reorders one profile's dictionary list using a comparator supplied by the caller, which compares
 * the dictionaries. Each id is paired with its enabled flag and its dictionary in a ProfileEntry,
 * so the three stay aligned through the sort. The ids and flags are then written back as new
 * arrays, and profiles are saved.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.dictionary.Dictionary;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.dictionary.Profile;

import java.util.Comparator;
import java.util.Arrays;

public class SortProfileTask implements Runnable {
   final Comparator comparator;
   final long profileId;
   final Runnable callback;
   final LookupServer manager;

   public SortProfileTask(LookupServer manager, long profileId, Comparator comparator, Runnable callback) {
      this.manager = manager;
      this.profileId = profileId;
      this.comparator = comparator;
      this.callback = callback;
   }

   @Override
   public void run() {
      int index = Profile.indexOfProfileId(this.manager.getProfiles(), this.profileId);
      if(index != -1) {
         Profile profile;
         if((profile = this.manager.getProfiles()[index]) != null) {
            // Assumes dictionaryIds and enabledFlags have the same length, since both are read at
            // each index.
            ProfileEntry[] entries = new ProfileEntry[profile.dictionaryIds.length];
            Dictionary[] dictionaries = this.manager.loadDictionaries();

            for(int i = 0; i < entries.length; ++i) {
               entries[i] = new ProfileEntry(profile.dictionaryIds[i], profile.enabledFlags[i], Dictionary.findById(dictionaries, profile.dictionaryIds[i]));
            }

            Arrays.sort(entries, new ProfileEntryComparator(this));
            long[] dictIds = new long[entries.length];
            boolean[] enabled = new boolean[entries.length];

            // For example, ids [5, 8] with flags [true, false], sorted so that 8 comes first, give
            // ids [8, 5] and flags [false, true].
            for(int i = 0; i < entries.length; ++i) {
               dictIds[i] = entries[i].identifier;
               enabled[i] = entries[i].enabled;
            }

            profile.dictionaryIds = dictIds;
            profile.enabledFlags = enabled;
            this.manager.saveProfiles();
            if(this.callback != null) {
               this.callback.run();
            }
         }
      }

   }
}
