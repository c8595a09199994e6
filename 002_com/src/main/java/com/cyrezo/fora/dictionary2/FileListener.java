/*
 * Callback that receives a single File result, such as a dictionary folder.
 */
package com.cyrezo.fora.dictionary2;

import java.io.File;

public interface FileListener {
   void onFile(File file);
}
