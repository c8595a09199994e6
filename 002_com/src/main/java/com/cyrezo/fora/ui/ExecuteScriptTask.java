/*
 * Runs a JavaScript string in the host's web engine; any exception thrown while the script runs is
 * caught and logged instead of propagating.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.util.CommonUtils;

class ExecuteScriptTask implements Runnable {

    final String script;
    final FXAppHost host;

    ExecuteScriptTask(final FXAppHost parent, final String handlerText) {
        host = parent;
        script = handlerText;
    }

    @Override
    public void run() {
        try {
            host.webEngine.executeScript(script);
        } catch (final Exception e) {
            CommonUtils.logException(e);
        }
    }
}
