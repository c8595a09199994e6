/*
 * Receives the text typed for one font item, stores it trimmed, saves the customizations and then
 * reopens the fonts menu.
 */
package com.cyrezo.fora;

class FontValueListener implements TextListener {
    final FontsChoiceHandler menu;
    final MessageDialog item;

    FontValueListener(FontsChoiceHandler menu, MessageDialog item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onText(String value) {
        // null is a cancel and keeps the value; an empty value unsets the item.
        if (value != null) {
            // Trimming means input of only spaces becomes empty and so unsets the item.
            item.value = value.trim();
            menu.parent.host.saveCustomizations();
        }
        // The fonts menu reopens whether the input was saved or cancelled.
        menu.parent.host.customizeFonts();
    }
}
