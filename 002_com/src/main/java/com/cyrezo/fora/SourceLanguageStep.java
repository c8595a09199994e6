package com.cyrezo.fora;

/**
 * Third step. The index is shown against MainController.languageNames but read from MainController.languages, so
 * both arrays must keep the same order.
 */
class SourceLanguageStep implements IndexSelectionListener {

    final DictionaryDescriptionStep parent;

    SourceLanguageStep(DictionaryDescriptionStep parent) {
        this.parent = parent;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index != -1) {
            parent.parent.parent.properties.putString("SourceLanguage", MainController.languages[index].code);
            parent.parent.parent.dialog.owner.actions.showChoiceDialog(new TargetLanguageStep(this), parent.parent.parent.dialog.owner.actions.translate("dict_props_to_language"), MainController.languageNames, null, false);
        } else {
            parent.parent.parent.dialog.owner.actions.closeDialog();
        }
    }
}
