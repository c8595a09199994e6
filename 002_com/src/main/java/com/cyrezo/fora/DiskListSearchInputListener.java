/*
 * Starts a disk-list search with the entered text; null or empty text starts nothing, since
 * loadDiskList(null) is the plain reload that other listeners use.
 */
package com.cyrezo.fora;

class DiskListSearchInputListener implements TextListener {

    DiskListSearchInputListener(DiskListOptionListener optionListener){
        this.optionListener = optionListener;
    }
    
    @Override
    public void onText(String text) {
        if (text != null && text.length() != 0)
            optionListener.actions.loadDiskList(text);
    }

    final DiskListOptionListener optionListener;
}
