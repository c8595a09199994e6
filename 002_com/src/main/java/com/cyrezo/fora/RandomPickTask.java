package com.cyrezo.fora;

import com.cyrezo.fora.disklist.DiskList;

class RandomPickTask implements Runnable {
	RandomPickTask(RandomIndexCallback outerInstance, int result) {
		this.callback = outerInstance;
		this.index = result;
	}

	@Override
	public void run() {
		// A positive count queries one entry at a random index from 0 to count − 1, so count 5
		// gives 0 to 4. A count of zero or below passes null straight to the callback.
		if (index > 0) {
			DiskList.queryEntries(callback.file, callback.owner.random.nextInt(index), 1, new RandomPickResultCallback(this));
		} else {
			callback.callback.accept(null);
		}
	}

	final int index;
	final RandomIndexCallback callback;
}
