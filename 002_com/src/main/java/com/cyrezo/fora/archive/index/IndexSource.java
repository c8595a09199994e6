/*
 * Interface adding no members of its own to ArchiveHandler.
 */
package com.cyrezo.fora.archive.index;

import com.cyrezo.fora.archive.ArchiveHandler;

public interface IndexSource extends ArchiveHandler {

}
