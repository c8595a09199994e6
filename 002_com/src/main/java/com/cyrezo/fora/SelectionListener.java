/*
 * Turns the chosen indices into the matching items, in selection order, and starts their import. A
 * null or empty selection imports nothing.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

/**
 * Imports the items selected by index.
 */
class SelectionListener implements SelectionListener2
{
    final MainController host;
    final ArrayList items;

    SelectionListener(MainController host, ArrayList items)
    {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onSelection(int[] selection)
    {
        if (selection != null && selection.length != 0) {
            ArrayList selected = new ArrayList(selection.length);
            for (int index : selection) {
                // A repeated index adds the same item again, and an index outside items throws
                // from ArrayList.get.
                selected.add(items.get(index));
            }
            host.startImport(selected);
        }
    }
}
