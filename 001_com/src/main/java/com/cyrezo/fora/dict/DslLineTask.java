/*
 * Handles one line of the body pass. A non-empty indented line goes to the pending body. Any other
 * non-empty line first flushes the previous card and then joins the headword list. Every non-null
 * line, empty ones included, advances the progress ticker.
 */
package com.cyrezo.fora.dict;

import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;

class DslLineTask extends NullResultTask {
  final DslImporter owner;

  DslLineTask(DslImporter owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void exec() throws IOException {
    String line = (String) getArgs(0);

    if (line != null && line.length() != 0) {
      Object argument = line;

      if (DslImporter.isIndented(line)) owner.pendingBody.append(argument).append("\n");
                                     else {
        owner.flushEntry();
        owner.pendingLines.add(argument);
      }
    }

    if (line != null) owner.progressCallback.run();
  }
}
