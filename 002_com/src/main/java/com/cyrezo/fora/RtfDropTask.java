/*
 * Runs context.text, which must hold a String for the cast, through Converter.convert and posts
 * the output via runLater to RtfDropResult.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.html.Converter;

class RtfDropTask implements Runnable {
    final DropActionTask context;

    RtfDropTask(DropActionTask context) {
        this.context = context;
    }

    @Override
    public void run() {
        String converted = Converter.convert((String)this.context.text);
        this.context.actions.runLater(new RtfDropResult(this, converted));
    }
}
