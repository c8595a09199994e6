/*
 * Second step of the dictionary-properties prompts: it stores the entered description under
 * "Description" in the wizard's bag and opens the source-language choice, or closes the properties
 * dialog when the text is null.
 */
package com.cyrezo.fora;

class DictionaryDescriptionStep implements TextListener {

    final DictionaryNameStep parent;

    DictionaryDescriptionStep(DictionaryNameStep parent) {
        this.parent = parent;
    }

    @Override
    public void onText(String description) {
        if (description != null) {
            parent.parent.bag.putString("Description", description);
            parent.parent.builder.task.owner.showChoiceDialog(new SourceLanguageStep(this), parent.parent.builder.task.owner.getString("dict_props_from_language"), MainController.languageNames, null, false);
        } else {
            parent.parent.builder.task.owner.closeProperties();
        }
    }
}
