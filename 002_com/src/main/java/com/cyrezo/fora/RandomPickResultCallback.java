/*
 * Forwards the queried entries to RandomPickApplyTask on the UI thread; the offsets are ignored.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.disklist.ResultCallback;

class RandomPickResultCallback implements ResultCallback {
	RandomPickResultCallback(RandomPickTask outerInstance) {
		this.task = outerInstance;
	}

	@Override
	public void onResult(Entry[] result, int[] offsets) {
		task.callback.owner.runOnUi(new RandomPickApplyTask(this, result));
	}

	final RandomPickTask task;
}
