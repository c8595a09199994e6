/*
 * Runs messageAck in the page script with the acknowledgement id. The id is passed through
 * StringUtils.encode before it is quoted.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.StringUtils;

class MessageAckTask implements Runnable {
    final String ackId;
    final MainScreen host;

    MessageAckTask(MainScreen host, String ackId) {
        this.host = host;
        this.ackId = ackId;
    }

    @Override
    public void run() {
        host.runScript("messageAck('" + StringUtils.encode(ackId) + "');");
    }

}
