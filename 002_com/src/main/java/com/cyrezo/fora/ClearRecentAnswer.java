package com.cyrezo.fora;

/**
 * Removes the given names from the recent files only on yes.
 */
class ClearRecentAnswer implements BooleanListener {

	final CommandDispatcher owner;
	final String[] names;

	ClearRecentAnswer(CommandDispatcher owner, String[] names) {
		this.owner = owner;
		this.names = names;
	}

	@Override
	public void onChoice(boolean value) {
		if (value) {
			for (String name : names) {
				MainController.recentFiles.remove(name);
			}
		}
	}

}
