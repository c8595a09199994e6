/*
 * Orders index entries by the HashId each builds from its key bytes; SegmentMerger uses it to
 * binary-search and join equal keys.
 */
package com.cyrezo.fora.dictionary;

import java.util.Comparator;

class KeyObjectComparator implements Comparator {
  final SegmentMerger merger;
  
  KeyObjectComparator(SegmentMerger merger) {
    this.merger = merger;
  }
  
  public int compareKeyObjects(IndexEntry e1, IndexEntry e2) {
    return e1.getKeyObject().compareTo(e2.getKeyObject());
  }
  
  @Override
  public int compare(Object o1, Object o2) {
    return compareKeyObjects((IndexEntry) o1, (IndexEntry) o2);
  }
}
