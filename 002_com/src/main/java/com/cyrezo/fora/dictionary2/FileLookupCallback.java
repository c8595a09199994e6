/*
 * Stores the File delivered to it as the result of its owning FileLookupTask.
 */
package com.cyrezo.fora.dictionary2;

import java.io.File;

class FileLookupCallback implements FileListener {
   final FileLookupTask task;

   FileLookupCallback(FileLookupTask task) {
      this.task = task;
   }

   @Override
   public void onFile(File file) {
      this.task.setResult(file);
   }
}
