/*
 * Listens for size changes and answers each one by calling the host's submitInput; the old and new
 * values are not used.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Change listener for a numeric size value that notifies the host.
 */
class SizeChangeListener implements ChangeListener {

	final FXAppHost host;

    SizeChangeListener(FXAppHost host) {
    	this.host = host;
    }

	public void onWidthChanged(final ObservableValue<? extends Number> ov, final Number oldWidth,
			final Number newWidth) {
		host.submitInput();
	}

	@Override
	public void changed(ObservableValue arg0, Object o, Object n) {
		// The raw ChangeListener casts both values to Number, so it must only be attached to
		// numeric properties.
		onWidthChanged(arg0, (Number) o, (Number) n);
	}
}
