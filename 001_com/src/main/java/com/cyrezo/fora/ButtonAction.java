/*
 * Represents an action that can be assigned to a toolbar button and converts lists of actions to
 * and from strings of keys separated by #. Equality and hashing use the key alone, so two actions
 * with the same key and different labels match. withoutDefaults and ToolbarButtonItem.contains
 * rely on this. Keys not found in allActions parse as noneAction.
 */
package com.cyrezo.fora;

import java.util.ArrayList;
import java.util.regex.Pattern;

class ButtonAction {
  String label;
  String key;

  ButtonAction(String label, String key) {
    this.label = label;
    this.key = key;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    ButtonAction action = (ButtonAction) o;
    return key.equals(action.key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  static String format(ButtonAction a) {
    return join(new ButtonAction[] { a });
  }

  /**
   * Keys are joined with #, e.g. keys a, b give "a#b"; an empty array gives noneAction's key.
   */
  static String join(ButtonAction[] arr) {
    if (arr.length != 0) {
      StringBuilder sb = new StringBuilder();
      int x = arr.length;
      int a = 0;
      while (a < x) {
        ButtonAction t = arr[a];
        sb.append(t.key);
        if (a != x - 1) {
          sb.append("#");
        }
        a += 1;
      }
      return sb.toString();
    }
    return MainController.noneAction.key;
  }

  /**
   * Unknown keys become noneAction; an all-separator string such as "##" splits to nothing
   * and also yields it.
   */
  static ButtonAction[] parse(String s) {
    ArrayList list = new ArrayList();
    // Each #-separated piece is looked up, so "a#b" gives two actions; String.split drops trailing
    // empty pieces.
    for (String x : s.split(Pattern.quote("#"))) {
      list.add(findByKey(x));
    }
    if (list.size() == 0) {
      list.add(MainController.noneAction);
    }
    return (ButtonAction[]) list.toArray(new ButtonAction[0]);
  }

  static String[] toLabels(ButtonAction[] acts) {
    return toLabelArray(acts, false);
  }

  /**
   * withIndex numbers the labels from 1, so labels Copy and Paste become "1. Copy" and "2. Paste".
   */
  static String[] toLabelArray(ButtonAction[] acts, boolean withIndex) {
    String[] labels = new String[acts.length];
    int i = 0;
    while (i < labels.length) {
      labels[i] = ((withIndex ? (i + 1) + ". " : "") + acts[i].label);
      i += 1;
    }
    return labels;
  }

  /**
   * Linear search of allActions where the first match wins; a miss returns noneAction rather than
   * null.
   */
  static ButtonAction findByKey(String k) {
    for (ButtonAction a : MainController.allActions) {
      if (a.key.equals(k)) {
        return a;
      }
    }
    return MainController.noneAction;
  }

  /**
   * The loop walks from the end so that removals don't shift entries it has yet to check. It
   * changes the passed list in place and can return an empty array.
   */
  static ButtonAction[] withoutDefaults(ArrayList actions) {
    int i = actions.size() - 1;
    while (i >= 0) {
      ButtonAction a = (ButtonAction) actions.get(i);
      if (a.equals(MainController.noneAction)) {
        actions.remove(i);
      }
      i -= 1;
    }
    return (ButtonAction[]) actions.toArray(new ButtonAction[0]);
  }
}
