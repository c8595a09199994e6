/*
 * ItemSelectListener3 posts this after loading a word's link, so the dictionary view for that word
 * is shown on a later run.
 */
package com.cyrezo.fora;

class DeferredLoadTask implements Runnable {
    final String text;
    final ItemSelectListener3 owner;

    DeferredLoadTask(ItemSelectListener3 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.owner.screen.showDictionary(text);
    }
}
