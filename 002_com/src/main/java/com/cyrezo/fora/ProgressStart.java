/*
 * On the UI thread, records the mapping from listener id to scheduled search id, which ProgressEnd
 * later removes.
 */
package com.cyrezo.fora;

class ProgressStart implements Runnable {

	final ProgressListener owner;
	final long id;

	ProgressStart(ProgressListener owner, long id) {
		this.owner = owner;
		this.id = id;
	}

	@Override
	public void run() {
		owner.owner.owner.progressIds.put(owner.id, id);
	}

}
