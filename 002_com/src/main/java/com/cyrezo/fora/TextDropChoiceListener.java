/*
 * Applies the option a user picked for dropped text: the first label passes the text to a
 * MainController routine, and the second adds it with addText.
 */
package com.cyrezo.fora;

class TextDropChoiceListener implements ChoiceListener2 {
    final DropActionTask owner;
    final String[] labels;
    final String firstLabel;
    final String text;
    final String secondLabel;

    TextDropChoiceListener(DropActionTask owner, String[] labels, String firstLabel, String text, String secondLabel) {
        this.owner = owner;
        this.labels = labels;
        this.firstLabel = firstLabel;
        this.text = text;
        this.secondLabel = secondLabel;
    }

    @Override
    public void onChoice(int index) {
        // -1 means nothing was picked; the two checks are independent, so identical label texts
        // would trigger both actions.
        if (index != -1) {
            String selected = this.labels[index];
            if (this.firstLabel.equals(selected)) {
                MainController.access$13000(this.owner.actions, this.text, false);
            }

            if (this.secondLabel.equals(selected)) {
                this.owner.actions.addText(this.text);
            }
        }

    }
}
