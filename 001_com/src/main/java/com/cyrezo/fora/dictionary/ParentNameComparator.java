/*
 * Orders files by their parent directory's name in case-sensitive String order; each file must
 * have a parent, since getParentFile is dereferenced directly.
 */
package com.cyrezo.fora.dictionary;

import java.io.File;
import java.util.Comparator;

class ParentNameComparator implements Comparator {
	ParentNameComparator(LookupServer owner) {
		this.owner = owner;
	}

	final LookupServer owner;

	public int compareParents(File left, File right) {
		return left.getParentFile().getName().compareTo(right.getParentFile().getName());
	}

	@Override
	public int compare(Object left, Object right) {
		return compareParents(
			(File)left,
			(File)right);
	}
}
