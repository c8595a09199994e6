/*
 * Writes the given profile bag under ProfilesData, and the current profile's id as text under
 * ProfileId, into the data it receives; ProfilesLoader reads these same keys back.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.disklist.PropertyBag;

class ProfileSaver implements ProfilesListener {
   final PropertyBag profileData;
   final DictionaryManager manager;

   ProfileSaver(DictionaryManager manager, PropertyBag profileData) {
      this.manager = manager;
      this.profileData = profileData;
   }

   @Override
   public void onProfilesData(PropertyBag data) {
      data.setBag("ProfilesData", this.profileData);
      data.setString("ProfileId", String.valueOf(this.manager.getCurrentProfile().id));
   }
}
