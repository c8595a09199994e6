/*
 * Forwards whatever text a prompt returns to the controller's onTextEntered unchanged, null and
 * empty text included.
 */
package com.cyrezo.fora;

class TextEntryListener implements TextListener {

    TextEntryListener(MainController actions){
        this.actions = actions;
    }
    
    @Override
    public void onText(String text) {
        actions.onTextEntered(text);
    }

    final MainController actions;
}
