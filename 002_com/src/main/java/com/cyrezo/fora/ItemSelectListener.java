/*
 * Passes the language file at the chosen index to a FileResolver, ignoring a cancel (-1).
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.FileResolver;

class ItemSelectListener implements ChoiceListener2 {
  final MainController owner;
  final FileResolver resolver;

  ItemSelectListener(MainController owner, FileResolver resolver) {
    this.owner = owner;
    this.resolver = resolver;
  }

  @Override public void onChoice(int index) {
    if (index == -1) {
      return;
    }
    // The choice index is used directly as an index into owner.languages, so the list shown must
    // be in the same order.
    resolver.resolve(owner.languages[index].file);
  }
}
