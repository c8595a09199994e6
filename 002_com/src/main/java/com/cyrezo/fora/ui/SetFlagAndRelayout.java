/*
 * Stores the loading flag on the host, then calls startLoad, so that call already sees the new
 * value.
 */
package com.cyrezo.fora.ui;

class SetFlagAndRelayout implements Runnable {

	final FXAppHost host;
	final boolean flag;

	SetFlagAndRelayout(FXAppHost host, boolean isLoading) {
		this.host = host;
		this.flag = isLoading;
	}

	@Override
    public void run() {
		host.isLoading = flag;
		host.startLoad();
    }

}
