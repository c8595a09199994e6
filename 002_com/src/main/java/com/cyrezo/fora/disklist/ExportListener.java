/*
 * Single-method callback: check for -1 before treating the count as a size.
 */
package com.cyrezo.fora.disklist;

/**
 * Told the result of DiskList.export: the number of entries written, or -1 on failure.
 */
public interface ExportListener {
    void onExport(int count);
}
