/*
 * File callback for a non-image resource. It ignores the delivered file and posts
 * ResourceCompletion, which completes the script only for the last index.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.FileCallback;

import java.io.File;

class ResourceLoaded implements FileCallback {

	final CommandDispatcher owner;
	final int index;
	final int total;
	final StringBuilder builder;
	final String resourceName;

	ResourceLoaded(
			CommandDispatcher owner,
			int index,
			int total,
			StringBuilder builder,
			String resourceName
	) {
		this.owner = owner;
		this.index = index;
		this.total = total;
		this.builder = builder;
		this.resourceName = resourceName;
	}

	/**
	 * The file argument, even if null, does not change the outcome; only the index decides whether
	 * the script runs.
	 */
	@Override
	public void onFile(File file) {
		owner.owner.runOnUi(
				new ResourceCompletion(this)
		);
	}

}
