/*
 * Runs context.text, which must hold a String for the cast, through HtmlUtil.toPlainText and posts
 * the output via runLater to HtmlDropResult.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.HtmlUtil;

class HtmlDropTask implements Runnable {
    final DropActionTask context;

    HtmlDropTask(DropActionTask context) {
        this.context = context;
    }

    @Override
    public void run() {
        String converted = HtmlUtil.toPlainText((String)this.context.text);
        this.context.actions.runLater(new HtmlDropResult(this, converted));
    }
}
