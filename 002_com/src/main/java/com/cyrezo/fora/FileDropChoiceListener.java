/*
 * Carries out the option a user picked from the list offered for dropped files. The picked entry
 * is matched by its label text against the open, open-with, delete and copy labels.
 */
package com.cyrezo.fora;

import java.io.File;

class FileDropChoiceListener implements ChoiceListener2 {
    final DropActionTask owner;
    final String[] labels;
    final String openLabel;
    final Runnable openAction;
    final File[] files;
    final String openWithLabel;
    final String deleteLabel;
    final String copyLabel;

    FileDropChoiceListener(DropActionTask owner, String[] labels, String openLabel, Runnable openAction, File[] files, String openWithLabel, String deleteLabel, String copyLabel) {
        this.owner = owner;
        this.labels = labels;
        this.openLabel = openLabel;
        this.openAction = openAction;
        this.files = files;
        this.openWithLabel = openWithLabel;
        this.deleteLabel = deleteLabel;
        this.copyLabel = copyLabel;
    }

    @Override
    public void onChoice(int index) {
        // -1 means no entry was picked, so nothing runs; the label checks below are independent,
        // so labels with identical text would each trigger their action.
        if (index != -1) {
            String selected = this.labels[index];
            if (this.openLabel.equals(selected)) {
                // Open, delete and copy each run openAction first and then act only on files[0],
                // so the array must not be empty; open-with skips openAction and passes every
                // file.
                this.openAction.run();
                MainController.access$13100(this.owner.actions, this.files[0], false);
            }

            if (this.openWithLabel.equals(selected)) {
                MainController.access$18100(this.owner.actions, this.files);
            }

            if (this.deleteLabel.equals(selected)) {
                this.openAction.run();
                MainController.access$12000(this.owner.actions, this.files[0]);
            }

            if (this.copyLabel.equals(selected)) {
                this.openAction.run();
                MainController.access$11900(this.owner.actions, this.files[0]);
            }
        }

    }
}
