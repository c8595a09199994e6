/*
 * On the UI thread, adds a setImage call for the loaded file to the script builder. For the last
 * resource it adds the completion call and runs the whole script.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class ImageSet implements Runnable {

	final ImageLoaded owner;
	final File file;

	ImageSet(ImageLoaded owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void run() {
		// No image line is added when images are off or no file arrived, but the completion step
		// below still runs.
		if (owner.withImage && file != null) {
			String path = FileUtils.joinWithSeparator(file.getAbsolutePath(), "/");
			owner.builder.append("setImage('").append(owner.elementId)
					.append("','").append(StringUtils.encode("file://" + path)).append("');")
					.append("\n");
		}
		// For example, with total 3, only index 2 appends setResourcesCompleted and runs the
		// accumulated script.
		if (owner.index == owner.total - 1) {
			owner.builder.append("setResourcesCompleted('").append(owner.resourceName).append("');");
			owner.owner.owner.runScript(owner.builder.toString());
		}
	}

}
