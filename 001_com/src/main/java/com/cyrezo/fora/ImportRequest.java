/*
 * Pairs a PropertyList page with the files to import into it; both fields are mutable and hold the
 * references passed in.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyList;

import java.io.File;

class ImportRequest {
  PropertyList page;
  File[] files;

  public ImportRequest(PropertyList page, File[] files) {
    this.page = page;
    this.files = files;
  }
}
