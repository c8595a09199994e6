package com.cyrezo.fora.archive.index;

import java.util.Comparator;

/** Compares IndexEntrys by their filename hashes. */
final class EntryComparator implements Comparator {

  /**
   * Compares two entries by their name hashes.
   *
   * @param a first entry.
   * @param b second entry.
   * @return -1, 0, 1 if the first entry value is smaller, equal, or larger than the second entry.
   */
  public int compareEntries(IndexEntry a, IndexEntry b) {
    return IndexEntry.compareKeys(a, b);
  }

  /**
   * @see #compareEntries(IndexEntry, IndexEntry)
   */
  @Override
  public int compare(Object a, Object b) {
    // This is a raw Comparator, so a non-IndexEntry argument fails with ClassCastException.
    // Ordering ignores the full path, so entries with the same file name compare equal.
    return compareEntries((IndexEntry) a, (IndexEntry) b);
  }
}
