/*
 * One queued list dialog: the listener, title, entries and cancel label that QueueListTask adds to
 * the owner's listQueue.
 */
package com.cyrezo.fora;

class ListDialogRequest {
	ChoiceListener2 listener;
	String title;
	String[] items;
	String cancelLabel;

	public ListDialogRequest(ChoiceListener2 listener, String title, String[] items, String cancelLabel) {
		this.listener = listener;
		this.title = title;
		this.items = items;
		this.cancelLabel = cancelLabel;
	}
}
