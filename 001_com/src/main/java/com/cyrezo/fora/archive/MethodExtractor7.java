/*
 * Archive type whose extraction calls Archives.decompressToFile on the target with method code 7;
 * the progress monitor is not passed on.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;
import java.io.InputStream;

class MethodExtractor7 extends AbstractArchiveType
{
  MethodExtractor7(int p7zipCode, String name, String[] aliases)
  {
    super(p7zipCode, name, aliases);
  }

  @Override
  public boolean extract(InputStream z, File trg, File src, ProgressMonitor listener)
  {
    return Archives.decompressToFile(z, trg, src, 7);
  }
}
