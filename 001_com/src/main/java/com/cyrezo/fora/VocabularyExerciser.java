/*
 * Runs one round of the vocabulary exercise. The word that accept receives is shown in a prompt,
 * and onText later looks that word up.
 */
package com.cyrezo.fora;

/**
 * Vocabulary exerciser (MainController.menuAction9): the random-pick chain hands over a word looked
 * up before, taken at random from the browsing history, and it is shown in a prompt. Once the prompt
 * is answered the word is looked up, so the answer can be checked against its articles.
 */
class VocabularyExerciser implements StringCallback, TextListener {
    final MainController owner;
    String word;

    VocabularyExerciser(MainController owner) {
        this.owner = owner;
    }

    public void accept(String text) {
        if (text == null) {
            owner.showWarning(owner.getString("browse_history_no_history"));
        } else {
            // Kept in a field because onText runs later, after the prompt is answered, and must
            // search this same word.
            word = text;
            owner.showPromptDialog(this, owner.getString("desktop_menu_item_vocabulary_exerciser"), word);
        }
    }

    public void onText(String answer) {
        // A null answer looks nothing up. Any other answer searches the stored word, whatever its
        // text.
        if (answer != null) {
            owner.search(word);
        }
    }
}
