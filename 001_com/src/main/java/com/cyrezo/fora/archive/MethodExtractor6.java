/*
 * Archive type whose extraction calls Archives.decompressToFile with method code 6; the progress
 * monitor is not passed on.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

class MethodExtractor6 extends AbstractArchiveType
{
  MethodExtractor6(int p6Code, String name, String[] aliases)
  {
    super(p6Code, name, aliases);
  }

  @Override
  public boolean extract(InputStream z, File trg, File src, ProgressMonitor listener)
  {
    return Archives.decompressToFile(z, trg, src, 6);
  }
}
