/*
 * Turns the rows chosen in the add-to-profile chooser into dictionary ids and passes them to
 * MainController.addToProfile for the current profile.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

/**
 * Options > Add to profile: the chosen rows of the dictionaries outside the profile (extraLabels)
 * are looked up in extraIds and added to the current profile.
 */
class AddToProfileCallback implements SelectionListener2 {

  final MainController owner;

  AddToProfileCallback(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void onSelection(int[] indices) {
    // A null or empty choice adds nothing.
    if (indices == null || indices.length == 0) {
      return;
    }

    // Each chosen index maps to the extraIds entry at the same position; an index outside extraIds
    // throws before anything is added.
    ArrayList<Long> ids = new ArrayList<Long>(indices.length);
    for (int index : indices) {
      ids.add(owner.dictionarySet.extraIds[index]);
    }

    MainController.addToProfile(owner, new ArrayList<Long>(), ids);
  }
}
