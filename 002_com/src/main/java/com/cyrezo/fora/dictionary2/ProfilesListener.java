/*
 * Callback that receives the stored property data, used both to read profiles and to write them.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.disklist.PropertyBag;

interface ProfilesListener {
   void onProfilesData(PropertyBag data);
}
