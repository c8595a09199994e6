/*
 * Applies an enable or disable setting for one dictionary to the current profile and saves both
 * that profile and the profile list, but only while the current profile id still equals the one
 * captured when the task was created.
 */
package com.cyrezo.fora.dictionary;

class ApplySettingTask implements Runnable {
	ApplySettingTask(LookupServer owner, long currentDictionary, long setting, boolean enable) {
		this.owner = owner;
		this.current = currentDictionary;
		this.setting = setting;
		this.enable = enable;
	}

	final LookupServer owner;
	final long current;
	final long setting;
	final boolean enable;

	@Override
	public void run() {
		if (owner.getCurrentProfile().profileId == current) {
			owner.getCurrentProfile().setDictionaryEnabled(setting, enable);
			owner.saveCurrentProfile();
			owner.saveProfiles();
		}
	}
}
