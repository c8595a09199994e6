/*
 * Handles a pick in the top-level actions menu, whose first counter.get() entries are toolbar
 * buttons, followed by a summary entry and a reset entry. The parallel arrays labels, buttons,
 * secondaryFlags and tertiaryFlags are indexed by the same choice, so each must be at least
 * counter.get() long. Dismissing the summary dialog returns to customizeActions through
 * ActionsDismissCallback.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.SyncCounter;

import java.util.HashSet;

class ActionsDialogListener implements ChoiceListener2 {
  final ActionsMenuTask menuTask;
  final SyncCounter counter;
  final String[] labels;
  final ToolbarButtonItem[] buttons;
  final boolean[] secondaryFlags;
  final boolean[] tertiaryFlags;

  ActionsDialogListener(ActionsMenuTask menuTask, SyncCounter counter, String[] labels,
      ToolbarButtonItem[] buttons, boolean[] secondaryFlags, boolean[] tertiaryFlags) {
    this.menuTask = menuTask;
    this.counter = counter;
    this.labels = labels;
    this.buttons = buttons;
    this.secondaryFlags = secondaryFlags;
    this.tertiaryFlags = tertiaryFlags;
  }

  @Override
  public void onChoice(int which) {
    if (which != -1) {
      // counter.get() is read again at each comparison, so the entry positions follow its current
      // value.
      if (which < counter.get()) {
        menuTask.controller.editActions(this.labels[which], this.buttons[which], this.secondaryFlags[which],
            this.tertiaryFlags[which]);
      }
      if (which == counter.get()) {
        StringBuilder sb = new StringBuilder();
        // Buttons sharing a key are described once; buttons with keys A, A, B give two blocks
        // separated by a blank line, and trim drops the final newlines.
        HashSet seenKeys = new HashSet();
        int i = 0;
        while (i < counter.get()) {
          ToolbarButtonItem tbi = this.buttons[i];
          if (!seenKeys.contains(tbi.key)) {
            sb.append(tbi.describe(menuTask.controller.getString("actions_button_tap"),
                menuTask.controller.getString("actions_button_tap_and_hold"),
                menuTask.controller.getString("actions_button_double_tap"))).append("\n\n");
            seenKeys.add(tbi.key);
          }
          i += 1;
        }
        menuTask.controller.showMessageDialog(new ActionsDismissCallback(this),
            menuTask.controller.getString("actions_summary_title"), sb.toString().trim());
      }
      // After the reset the info message shows and the customize menu reopens.
      if (which == counter.get() + 1) {
        menuTask.controller.writeCustomizations(8);
        menuTask.controller.showInfo(menuTask.controller.getString("actions_defaults_message"));
        menuTask.controller.customize();
      }
    } else {
      // A cancel returns to the customize menu, as in ColorsChoiceHandler.
      menuTask.controller.customize();
    }
  }
}
