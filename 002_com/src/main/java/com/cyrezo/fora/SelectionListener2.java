package com.cyrezo.fora;

/**
 * <code>SelectionListener2</code> is called when the user confirms
 * a multiple selection dialog.
 */
public interface SelectionListener2 {

    /**
     * Is called when the user confirms a muliple selection dialog.
     *
     * @param indices the selected array indices
     */
    void onSelection(int[] indices);
}
