package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.IOException;

/** Processes a single line from the dictionary file. */
class LineHandler extends NullResultTask {

  /** parent DictionaryParser that created this task */
  final DictionaryParser owner;

  /** Creates a new LineHandler. */
  LineHandler(DictionaryParser owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void prepare() throws IOException {
    // Expects the line text as getArg(0).
    String line = (String) getArg(0);

    // Empty lines are ignored. Indented lines always extend the body, even before any headword.
    // Any other line is a headword, and consecutive headwords are merged by flushPending.
    if (line == null || line.length() == 0) {
      // skip empty lines
    } else if (DictionaryParser.isIndented(line)) {
      // empty lines in the body of the entry are skipped.
      // for sanity, indented lines are not terms, even at the start of an article
      owner.buffer.append(line).append("\n");
    } else {
      // line starts a new entry.
      // store any previous term data
      owner.flushPending();

      // add this term name.
      owner.lines.add(line);
    }

    // progress... this is not ideal but there's no way to figure out
    // how much data each line consumes without passing it to the progress runnable
    // before it is stripped of newline characters.
    //
    // updates once every 1000 lines
    if (line != null) {
      // Also runs for empty lines, so every line read advances the progress counter.
      owner.progressRunnable.run();
    }
  }
}
