/*
 * Archive type whose extraction passes the stream, target, source and monitor to
 * Archives.extractEntries with the fixed arguments 5 and 0.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

class MethodExtractor50 extends AbstractArchiveType
{
  MethodExtractor50(int lzmaCode, String name, String[] aliases)
  {
    super(lzmaCode, name, aliases);
  }

  @Override
  public boolean extract(InputStream z, File trg, File src, ProgressMonitor listener)
  {
    return Archives.extractEntries(z, trg, 5, 0, src, listener);
  }
}
