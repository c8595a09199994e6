/*
 * File callback for an image resource. It stores what ImageSet needs, including the script
 * builder, element id, position among the resources and resource name, and posts that work to the
 * UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.FileCallback;

import java.io.File;

class ImageLoaded implements FileCallback {

	final CommandDispatcher owner;
	final boolean withImage;
	final StringBuilder builder;
	final String elementId;
	/**
	 * The index and total mark this callback's position; only the one with index total - 1
	 * finishes the script.
	 */
	final int index;
	final int total;
	final String resourceName;

	ImageLoaded(
			CommandDispatcher owner,
			boolean withImage,
			StringBuilder builder,
			String elementId,
			int index,
			int total,
			String resourceName
	) {
		this.owner = owner;
		this.withImage = withImage;
		this.builder = builder;
		this.elementId = elementId;
		this.index = index;
		this.total = total;
		this.resourceName = resourceName;
	}

	@Override
	public void onFile(File file) {
		owner.owner.runOnUiThread(
				new ImageSet(this, file)
		);
	}

}
