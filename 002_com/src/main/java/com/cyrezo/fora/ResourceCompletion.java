/*
 * On the UI thread, finishes the resource script after the last resource: appends the completion
 * call and runs it.
 */
package com.cyrezo.fora;

class ResourceCompletion implements Runnable {

	final ResourceLoaded owner;

	ResourceCompletion(ResourceLoaded owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.index == owner.total - 1) {
			owner.builder.append("setResourcesCompleted('").append(owner.resourceName).append("');");
			owner.owner.owner.runScript(owner.builder.toString());
		}
	}

}
