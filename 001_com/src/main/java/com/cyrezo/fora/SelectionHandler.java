/*
 * Splits a picked list of indices into dictionary ids and extra ids, then opens the export
 * location chooser with both lists.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class SelectionHandler implements SelectionListener2 {

  final OptionsMenuListener owner;
  final int offset;
  final long[] ids;

  SelectionHandler(OptionsMenuListener owner, int offset, long[] ids) {
    this.owner = owner;
    this.offset = offset;
    this.ids = ids;
  }

  @Override
  public void onSelection(int[] indices) {
    ArrayList<Long> dict_ids;
    ArrayList<Long> profile_ids;

    // A null or empty choice exports nothing.
    if (indices == null || indices.length == 0) {
      return;
    }

    dict_ids = new ArrayList<Long>(indices.length);
    profile_ids = new ArrayList<Long>(indices.length);

    for (int index : indices) {
      // Indices below offset are positions in ids; the rest map into extraIds shifted by offset,
      // so with offset 3, index 5 reads extraIds[2].
      if (index < offset) {
        dict_ids.add(ids[index]);
      }
      else {
        profile_ids.add(owner.owner.dictionarySet.extraIds[index - offset]);
      }
    }

    owner.owner.chooseExportLocation(dict_ids, profile_ids);
  }
}
