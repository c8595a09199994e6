/*
 * Archive type whose extraction passes the stream, target, source and monitor to
 * Archives.extractEntries with the fixed arguments 5 and 9.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

class MethodExtractor59 extends AbstractArchiveType
{
  MethodExtractor59(int zstdCode, String name, String[] aliases)
  {
    super(zstdCode, name, aliases);
  }

  @Override
  public boolean extract(InputStream z, File trg, File src, ProgressMonitor listener)
  {
    return Archives.extractEntries(z, trg, 5, 9, src, listener);
  }
}
