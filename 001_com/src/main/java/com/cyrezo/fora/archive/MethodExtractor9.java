/*
 * Archive type whose extraction calls Archives.decompressToFile on the target with method code 9;
 * the progress monitor is not passed on.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

class MethodExtractor9 extends AbstractArchiveType
{
  MethodExtractor9(int deflate64Code, String name, String[] aliases)
  {
    super(deflate64Code, name, aliases);
  }

  @Override
  public boolean extract(InputStream z, File trg, File src, ProgressMonitor listener)
  {
    return Archives.decompressToFile(z, trg, src, 9);
  }
}
