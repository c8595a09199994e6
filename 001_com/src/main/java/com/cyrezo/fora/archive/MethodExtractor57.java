/*
 * Archive type whose extraction passes the stream, target, source and monitor to
 * Archives.extractEntries with the fixed arguments 5 and 7.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

class MethodExtractor57 extends AbstractArchiveType
{
  MethodExtractor57(int lzma2Code, String name, String[] aliases)
  {
    super(lzma2Code, name, aliases);
  }

  @Override
  public boolean extract(InputStream z, File trg, File src, ProgressMonitor listener)
  {
    return Archives.extractEntries(z, trg, 5, 7, src, listener);
  }
}
