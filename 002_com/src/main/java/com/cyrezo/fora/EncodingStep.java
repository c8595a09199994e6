package com.cyrezo.fora;

/**
 * Last step. The index selects from MainController.encodings directly. applyDictionaryProperties runs
 * only here, after all five values are stored.
 */
class EncodingStep implements IndexSelectionListener {

    final TargetLanguageStep parent;

    EncodingStep(TargetLanguageStep parent) {
        this.parent = parent;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index != -1) {
            parent.parent.parent.parent.parent.properties.putString("Encoding", MainController.encodings[index]);
            MainController.applyDictionaryProperties(parent.parent.parent.parent.parent.dialog.owner.actions, parent.parent.parent.parent.parent.dialog.owner.directory, parent.parent.parent.parent.parent.properties);
        } else {
            parent.parent.parent.parent.parent.dialog.owner.actions.closeDialog();
        }
    }
}
