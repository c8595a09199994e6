package com.cyrezo.fora;

/**
 * Fourth step. Index -1 closes the dialog; otherwise the index reads MainController.languages, which must
 * match the order of MainController.languageNames.
 */
class TargetLanguageStep implements ChoiceListener2 {

    final SourceLanguageStep parent;

    TargetLanguageStep(SourceLanguageStep parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            parent.parent.parent.parent.bag.putString("TargetLanguage", MainController.languages[index].code);
            parent.parent.parent.parent.builder.task.owner.showChoiceDialog(new EncodingStep(this), parent.parent.parent.parent.builder.task.owner.getString("dict_props_encoding"), MainController.encodings, null, false);
        } else {
            parent.parent.parent.parent.builder.task.owner.closeProperties();
        }
    }
}
