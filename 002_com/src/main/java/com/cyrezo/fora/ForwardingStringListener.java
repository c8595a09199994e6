/*
 * Passes every message text, null included, unchanged to the StringCallback delegate.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.MessageListener;

class ForwardingStringListener implements MessageListener {
	ForwardingStringListener(MainController outerInstance, StringCallback d) {
		this.owner = outerInstance;
		this.delegate = d;
	}

	@Override
	public void onMessage(String text) {
		delegate.accept(text);
	}

	final StringCallback delegate;
	final MainController owner;
}
