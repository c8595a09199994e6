package com.cyrezo.fora;

/**
 * Third step. The index is shown against MainController.languageNames but read from MainController.languages, so
 * both arrays must keep the same order.
 */
class SourceLanguageStep implements ChoiceListener2 {

    final DictionaryDescriptionStep parent;

    SourceLanguageStep(DictionaryDescriptionStep parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            parent.parent.parent.bag.putString("SourceLanguage", MainController.languages[index].code);
            parent.parent.parent.builder.task.owner.showChoiceDialog(new TargetLanguageStep(this), parent.parent.parent.builder.task.owner.getString("dict_props_to_language"), MainController.languageNames, null, false);
        } else {
            parent.parent.parent.builder.task.owner.closeProperties();
        }
    }
}
