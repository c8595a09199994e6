/*
 * Adds no members of its own beyond ArchiveType.
 */
package com.cyrezo.fora.util;

import com.cyrezo.fora.archive.ArchiveType;

public interface SyncTask extends ArchiveType {

}
