/*
 * Orders index entries by key with String.compareTo, the same order IndexReader's binary search
 * uses, so the written keys file stays searchable.
 */
package com.cyrezo.fora.dictionary;

import java.util.Comparator;

class KeyStringComparator implements Comparator {
  final SegmentMerger merger;
  
  KeyStringComparator(SegmentMerger merger) {
    this.merger = merger;
  }
  
  public int compareKeyStrings(IndexEntry e1, IndexEntry e2) {
    return e1.key.compareTo(e2.key);
  }
  
  @Override
  public int compare(Object o1, Object o2) {
    return compareKeyStrings((IndexEntry) o1, (IndexEntry) o2);
  }
}
