/*
 * Joins IoHelper and IndexFormat into one type, adding no members.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoHelper;
import com.cyrezo.fora.archive.index.IndexFormat;

public interface ArchiveHandler extends IoHelper, IndexFormat {
}
