/*
 * Adds an invisible div whose id and text are the same random letters under main.idA, then
 * schedules RemoveElementTask through runLater to remove it by that id.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class HiddenElementTask implements Runnable {
    final MainController main;

    HiddenElementTask(MainController main) {
        this.main = main;
    }

    @Override
    public void run() {
        String elementId = CommonUtils.randomLetters();
        main.addElement(main.idA, "<div id=\"" + elementId + "\" style=\"visibility: hidden;\">" + elementId + "</div>");
        main.runLater(new RemoveElementTask(this, elementId));
    }
}
