/*
 * Toolbar item for a button whose value holds its three action lists in the ButtonActions format.
 * An empty value means defaults, so getValue takes this key's entry from actionDefaults, or else
 * noneAction's key. flags carries per-platform availability bits, and enabled decides whether
 * describe lists the secondary and tertiary sections. addAction changes only the
 * ToolbarButton5Actions button.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.OperatingSystem;
import com.cyrezo.fora.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

class ToolbarButtonItem extends ToolbarItem {
  boolean enabled;
  int flags;

  ToolbarButtonItem(String label, String key) {
    this(label, key, true);
  }

  ToolbarButtonItem(String label, String key, boolean enabled) {
    // The default flags 14 set bits 2, 4 and 8, so the button is available on Windows, Mac and
    // Linux.
    this(label, key, enabled, 14);
  }

  ToolbarButtonItem(String label, String key, boolean enabled, int flags) {
    super(label, key, "", "");
    this.enabled = enabled;
    this.flags = flags;
  }

  boolean isEnabled() {
    return enabled;
  }

  // Each platform has its own bit in the flags
  boolean isAvailable() {
    if (OperatingSystem.isWindows()) {
      return ((flags & 2) != 0);
    }
    if (OperatingSystem.isMac()) {
      return ((flags & 4) != 0);
    }
    if (OperatingSystem.isLinux()) {
      return ((flags & 8) != 0);
    }
    // Any other operating system reports the button as unavailable.
    return false;
  }

  String getValue() {
    if (value.length() != 0) {
      return value;
    }
    for (String[] x : MainController.actionDefaults) {
      if (x[0].equals(key)) {
        return x[1];
      }
    }
    return MainController.noneAction.key;
  }

  String describe(String primary, String secondary, String tertiary) {
    ButtonActions a = ButtonActions.parse(getValue());
    StringBuilder sb = new StringBuilder();
    sb.append(label).append("\n");
    // String.trim removes only characters up to U+0020, so this non-breaking indent survives the
    // trims in describe and describeSection.
    String indent = TextUtils.repeat(4, "\u00A0".charAt(0));
    sb.append(describeSection(primary, a.primary, indent)).append("\n");
    // A disabled button lists only its primary section.
    if (isEnabled()) {
      sb.append(describeSection(secondary, a.secondary, indent))
          .append("\n");
      sb.append(describeSection(tertiary, a.tertiary, indent)).append(
          "\n");
    }
    return sb.toString().trim();
  }

  static String describeSection(String label, ButtonAction[] actions,
      String indent) {
    StringBuilder sb = new StringBuilder();
    sb.append(indent).append(label).append(":\n");
    for (ButtonAction ba : actions) {
      sb.append(indent).append(indent).append(ba.label).append("\n");
    }
    return sb.toString().trim();
  }

  static void addAction(ToolbarButtonItem tb, ButtonAction action) {
    // When none of the three lists holds the action, it is appended to primary and noneAction
    // entries are dropped.
    if ("ToolbarButton5Actions".equals(tb.key)) {
      ButtonActions acts = ButtonActions.parse(tb.getValue());
      if ((!contains(acts.primary, action))
          && (!contains(acts.secondary, action))
          && (!contains(acts.tertiary, action))) {
        ArrayList list = new ArrayList(Arrays.asList(acts.primary));
        list.add(action);
        acts.primary = ButtonAction.withoutDefaults(list);
        tb.value = ButtonActions.serialize(acts);
      }
    }
  }

  static boolean contains(ButtonAction[] actions, ButtonAction action) {
    for (ButtonAction b : actions) {
      if (b.equals(action)) {
        return true;
      }
    }
    return false;
  }
}
