/*
 * Runs the command picked from the drop menu built by DropTask, matching the picked label against
 * the four known labels rather than by index. Viewer, extract and create act on files[0] only, and
 * each first runs warningTask, which warns when the file count isn't one. Import passes every
 * file.
 */
package com.cyrezo.fora;

import java.io.File;

class DropChoiceListener implements ChoiceListener2 {
  final DropTask task;
  final String[] labels;
  final String viewerLabel;
  final String importLabel;
  final File[] files;
  final String extractLabel;
  final Runnable warningTask;
  final String createLabel;

  DropChoiceListener(DropTask task, String[] labels, String viewerLabel, String importLabel, File[] files, String extractLabel,
      Runnable warningTask, String createLabel) {
    this.task = task;
    this.labels = labels;
    this.viewerLabel = viewerLabel;
    this.importLabel = importLabel;
    this.files = files;
    this.extractLabel = extractLabel;
    this.warningTask = warningTask;
    this.createLabel = createLabel;
  }

  @Override
  public void onChoice(int which) {
    // A cancel (-1) does nothing.
    if (which != -1) {
      String command = labels[which];
      if (viewerLabel.equals(command)) {
        // The viewer opens the first file (002's choice).
        warningTask.run();
        task.controller.openFile(files[0], false);
      }
      if (importLabel.equals(command)) {
        task.controller.importFiles(files);
      }
      if (extractLabel.equals(command)) {
        warningTask.run();
        task.controller.selectFile(files[0]);
      }
      if (createLabel.equals(command)) {
        warningTask.run();
        task.controller.startArchiveCreate(files[0]);
      }
    }
  }
}
