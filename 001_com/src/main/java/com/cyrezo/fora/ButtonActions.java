/*
 * Holds a button's three action lists (primary, secondary, tertiary) and serializes them as three
 * #-joined key lists separated by |. Primary keys a and b with secondary c and tertiary d give
 * "a#b|c|d". parse accepts a lone list and fills the other two slots with noneAction. findFor
 * parses a button's value by key from the toolbar items and falls back to DEFAULT.
 */
package com.cyrezo.fora;

import java.util.regex.Pattern;

class ButtonActions {
  ButtonAction[] primary;
  ButtonAction[] secondary;
  ButtonAction[] tertiary;
  /**
   * DEFAULT is built by serializing and then parsing three noneAction entries, so each slot holds
   * one noneAction. It needs MainController.noneAction to be set when this class initializes.
   */
  static final ButtonActions DEFAULT = parse(fromActions(MainController.noneAction,
      MainController.noneAction, MainController.noneAction));

  ButtonActions(ButtonAction[] primary, ButtonAction[] secondary,
      ButtonAction[] tertiary) {
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  static String fromActions(ButtonAction primary, ButtonAction secondary, ButtonAction tertiary) {
    return serialize(new ButtonActions(new ButtonAction[] { primary },
        new ButtonAction[] { secondary },
        new ButtonAction[] { tertiary }));
  }

  static String serialize(ButtonActions a) {
    StringBuilder sb = new StringBuilder();
    sb.append(ButtonAction.join(a.primary));
    sb.append("|");
    sb.append(ButtonAction.join(a.secondary));
    sb.append("|");
    sb.append(ButtonAction.join(a.tertiary));
    return sb.toString();
  }

  static ButtonActions parse(String s) {
    String[] split = s.split(Pattern.quote("|"));
    ButtonAction[] primary = ButtonAction.parse(split[0]);
    // A value without | is read as the primary list only.
    if (split.length == 1) {
      return new ButtonActions(primary, new ButtonAction[] {
          MainController.noneAction }, new ButtonAction[] { MainController.noneAction });
    }
    return new ButtonActions(primary, ButtonAction.parse(split[1]),
        ButtonAction.parse(split[2]));
  }

  /**
   * Only ToolbarButtonItem entries are matched and the first with the key wins. Its value goes
   * through getValue, so an empty value uses the defaults.
   */
  static ButtonActions findFor(ToolbarItem[] buttons, String key) {
    ToolbarItem[] items = buttons;
    int i = 0;
    while (i < items.length) {
      ToolbarItem t = items[i];
      if ((t instanceof ToolbarButtonItem)) {
        ToolbarButtonItem item = (ToolbarButtonItem) t;
        if (item.key.equals(key)) {
          return parse(item.getValue());
        }
      }
      i += 1;
    }
    return DEFAULT;
  }
}
