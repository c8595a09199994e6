/*
 * Orders segments by prefix with String.compareTo, so IndexWriter.finish merges them into the keys
 * file in ascending prefix order.
 */
package com.cyrezo.fora.dictionary;

import java.util.Comparator;

class SegmentComparator implements Comparator {
  final IndexWriter writer;
  
  SegmentComparator(IndexWriter writer) {
    this.writer = writer;
  }
  
  public int compareSegments(Segment o1, Segment o2) {
    return o1.getPrefix().compareTo(o2.getPrefix());
  }
  
  @Override
  public int compare(Object o1, Object o2) {
    return compareSegments((Segment) o1, (Segment) o2);
  }
}
