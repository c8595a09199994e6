package com.cyrezo.fora.archive;

import com.cyrezo.fora.files.FileOps;
import com.cyrezo.fora.archive2.RdxFormat;

/**
 * Joins FileOps and RdxFormat and adds no members of its own.
 */
public interface ArchiveType extends FileOps, RdxFormat {

}
