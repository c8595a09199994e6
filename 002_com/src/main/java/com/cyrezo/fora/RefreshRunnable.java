/*
 * Runnable that updates the owner's page whenever it is run.
 */
package com.cyrezo.fora;

class RefreshRunnable implements Runnable {

	final CommandDispatcher owner;

	RefreshRunnable(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.updatePage();
	}

}
