/*
 * Adds the lowercased text before the first tab of a line to the index as a key with an empty byte
 * payload.
 */
package com.cyrezo.fora.dictionary2;

import java.io.IOException;

import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.core.util.ArrayUtils;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.util.core.task.NullResultTask;

class TabLineHandler extends NullResultTask {
	final ImportTask parent;
	final IndexWriter index;

	TabLineHandler(ImportTask parent, IndexWriter index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void prepare() throws IOException {
		String s = (String) getArg(0);
		// Empty lines and lines with no tab add nothing; for Apple, a tab, then fruit, the key is
		// apple.
		if (s.length() != 0) {
			int tabOffset = s.indexOf("\t");
			if (tabOffset != -1) {
				this.index.addBytes(StringUtils.toLower(s.substring(0, tabOffset)), ArrayUtils.EMPTY_BYTES);
			}
		}
	}
}
