/*
 * Restores profiles from the ProfilesData bag. It reads profileCount, loads each profile-N
 * sub-bag, sorts the profiles by creation time and selects the stored ProfileId. Missing or
 * unreadable data leaves an empty profile array.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyBag;
import java.util.Arrays;

class ProfilesLoader implements ProfilesListener {
   final DictionaryManager manager;

   ProfilesLoader(DictionaryManager manager) {
      this.manager = manager;
   }

   @Override
   public void onProfilesData(PropertyBag data) {
      PropertyBag profilesData = data.getBag("ProfilesData");
      if(profilesData != null) {
         try {
            // A profileCount of 2 reads the bags profile-0 and profile-1. A non-numeric count
            // throws and reaches the outer catch, which resets to no profiles.
            DictionaryProfile[] profiles = new DictionaryProfile[Integer.parseInt(profilesData.getValue("profileCount", "0"))];

            for(int i = 0; i < profiles.length; ++i) {
               profiles[i] = new DictionaryProfile();
               profiles[i].loadFrom(profilesData.getBag("profile-" + i));
            }

            this.manager.profiles = profiles;
            Arrays.sort(this.manager.profiles, new ProfileComparator(this));
            long profileId = -1L;

            try {
               // A bad ProfileId is only logged and stays -1, so it goes to the fallback instead
               // of discarding the loaded profiles.
               profileId = Long.parseLong(data.getString("ProfileId", "-1"));
            } catch (Exception e) {
               CommonUtils.logException(e);
            }

            // The lookup runs after sorting, because the index must refer to positions in the
            // sorted array.
            int index = DictionaryProfile.indexOfProfileId(this.manager.getProfiles(), profileId);
            // Fall back to another profile when the stored one no longer exists
            this.manager.selectedProfile = index != -1 ? index : DictionaryProfile.indexOfMostEnabled(this.manager.getProfiles());
         } catch (Exception e) {
            CommonUtils.logError("DictionaryManager: " + e);
            this.manager.profiles = new DictionaryProfile[0];
         }
      } else {
         this.manager.profiles = new DictionaryProfile[0];
      }

   }
}
