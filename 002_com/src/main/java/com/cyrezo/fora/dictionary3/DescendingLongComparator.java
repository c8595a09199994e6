/*
 * Orders Long values largest first, so a sorted list of cache timestamps starts with the most
 * recently used.
 */
package com.cyrezo.fora.dictionary3;

import java.util.Comparator;

class DescendingLongComparator implements Comparator {

    final ArticleTask task;

    DescendingLongComparator(ArticleTask task) {
        this.task = task;
    }

    public int compareDescending(Long b1, Long b2) {
        return b2.compareTo(b1);
    }

    @Override
    public int compare(Object b1, Object b2) {
        return compareDescending((Long) b1, (Long) b2);
    }

}
