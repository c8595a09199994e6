/*
 * Orders raw segment lines with String.compareTo; since each line starts with its key and a tab,
 * lines group by key first.
 */
package com.cyrezo.fora.dictionary;

import java.util.Comparator;

class LineComparator implements Comparator {
  final SegmentMerger merger;
  
  LineComparator(SegmentMerger merger) {
    this.merger = merger;
  }
  
  public int compareStrings(String s1, String s2) {
    return s1.compareTo(s2);
  }
  
  @Override
  public int compare(Object o1, Object o2) {
    return compareStrings((String) o1, (String) o2);
  }
}
