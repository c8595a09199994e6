/*
 * Moves through history to the chosen entry by turning the absolute index into a step relative to
 * historyIndex; -1 and indices past the end do nothing.
 */
package com.cyrezo.fora;

class ItemSelectListener2 implements ChoiceListener2 {
    
    final MainController screen;

    ItemSelectListener2(MainController screen) {
        this.screen = screen;
    }
    
    @Override
    public void onChoice(int index) {
        if (index != -1) {
            if (index < screen.history.size()) {
                // E.g. choosing index 2 while historyIndex is 5 calls moveHistory(-3).
                screen.moveHistory(index - screen.historyIndex);
            }
        }
    }
}
