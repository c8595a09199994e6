/*
 * Adapts ArchiveEntry2.compareByHash to a raw Comparator, giving the name-hash order used to sort
 * index records before they are written.
 */
package com.cyrezo.fora.archive2;

import java.util.Comparator;

class EntryComparator implements Comparator {
  public int compareEntries(ArchiveEntry2 e1, ArchiveEntry2 e2) {
    return ArchiveEntry2.compareByHash(e1, e2);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareEntries((ArchiveEntry2) o1, (ArchiveEntry2) o2);
  }
}
