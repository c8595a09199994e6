/*
 * Predicate for FilterRewriteTask: an entry stays in the file only when accept returns true.
 */
package com.cyrezo.fora.disklist;

interface EntryFilter {
    boolean accept(Entry entry);
}
