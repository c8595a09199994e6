package com.cyrezo.fora;

/**
 * Opens the given folders (Find files' "open all folders") only on yes.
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
				owner.owner.platform.showDocument(name);
			}
		}
	}

}
