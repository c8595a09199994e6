/*
 * Single-method callback through which a count result is delivered.
 */
package com.cyrezo.fora.disklist;

/**
 * Receives the number of entries that a disk list count found.
 */
public interface CountListener {
    void onCount(int count);
}
