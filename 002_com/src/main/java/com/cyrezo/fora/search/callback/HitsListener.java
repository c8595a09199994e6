/*
 * A callback that receives a list of hits together with an array of long mask values.
 */
package com.cyrezo.fora.search.callback;

public interface HitsListener {
    public void onHits(String[] list, long[] mask);
}
