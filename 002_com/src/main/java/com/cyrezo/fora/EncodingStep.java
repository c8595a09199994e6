package com.cyrezo.fora;

/**
 * Last step. The index selects from MainController.encodings directly. applyDictionaryProperties runs
 * only here, after all five values are stored.
 */
class EncodingStep implements ChoiceListener2 {

    final TargetLanguageStep parent;

    EncodingStep(TargetLanguageStep parent) {
        this.parent = parent;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            parent.parent.parent.parent.parent.bag.putString("Encoding", MainController.encodings[index]);
            MainController.applyDictionaryProperties(parent.parent.parent.parent.parent.builder.task.owner, parent.parent.parent.parent.parent.builder.task.file, parent.parent.parent.parent.parent.bag);
        } else {
            parent.parent.parent.parent.parent.builder.task.owner.closeProperties();
        }
    }
}
