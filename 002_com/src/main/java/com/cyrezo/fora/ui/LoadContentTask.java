/*
 * Hands the given string to the host web engine's loadContent, which treats it as page content;
 * any exception is logged.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.util.CommonUtils;

class LoadContentTask implements Runnable {

    final String url;
    final FXAppHost host;

    LoadContentTask(final FXAppHost parent, final String handlerText) {
        host = parent;
        url = handlerText;
    }

    @Override
    public void run() {
        try {
            host.webEngine.loadContent(url);
        } catch (final Exception e) {
            CommonUtils.logException(e);
        }
    }
}
