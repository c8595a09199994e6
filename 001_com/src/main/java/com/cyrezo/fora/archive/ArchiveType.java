package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoHelper;
import com.cyrezo.fora.archive2.RdxFormat;

/**
 * Joins IoHelper and RdxFormat and adds no members of its own.
 */
public interface ArchiveType extends IoHelper, RdxFormat {

}
