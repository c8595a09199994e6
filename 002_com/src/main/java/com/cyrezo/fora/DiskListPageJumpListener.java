/*
 * Takes the text typed into the page-jump prompt and turns it into a goToPage call; null or empty
 * text does nothing.
 */
package com.cyrezo.fora;

class DiskListPageJumpListener implements TextListener {

    DiskListPageJumpListener(DiskListOptionListener optionListener){
        this.optionListener = optionListener;
    }
    
    @Override
    public void onText(String text) {
        if (text != null && text.length() != 0) {
            int i = 0;
            try {
                // Text that does not parse leaves i at 0 and still triggers a jump.
                i = Integer.parseInt(text);
            } catch(Exception exception) { }
            // Example: with 10 pages, current page 2 and input 4, goToPage gets 10 + 4 - 2 - 1 =
            // 11.
            MainController.goToPage(optionListener.actions, (optionListener.actions.getHistoryPageCount() + i) - optionListener.actions.getHistoryPage() - 1);
        }
    }

    final DiskListOptionListener optionListener;
    
}
