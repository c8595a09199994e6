/*
 * A callback that receives one text description per call.
 */
package com.cyrezo.fora.search.callback;

public interface MessageListener {
    public void onMessage(String description);
}
