package com.cyrezo.fora;

import java.util.ArrayList;

/**
 * It translates the selected indexes into IDs and passes these to the main controller.
 */
class SelectedIdsListener implements SelectionListener2 {
    SelectedIdsListener(MainController owner, long[] ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public void onSelection(int[] coll) {
        // A null or empty selection selects nothing and leaves the controller untouched.
        if (coll == null || coll.length == 0)
            return;

        ArrayList<Long> list = new ArrayList<Long>(coll.length);
        for (int i : coll) {
            // Each index must lie within ids. The ids keep the order of the selection.
            list.add(ids[i]);
        }
        owner.startUpgrade(list, false);
    }

    final long[] ids;
    final MainController owner;
}
