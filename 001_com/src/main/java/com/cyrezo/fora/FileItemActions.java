package com.cyrezo.fora;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Handles a choice from an item's action list. ids maps the chosen position to an action label,
 * which is compared with each action string.
 */
class FileItemActions implements ChoiceListener2 {

  final MainController owner;
  final ArrayList ids;
  final String infoAction;
  final long id;
  final String upvoteAction;
  final String downvoteAction;
  final String clearFlagAction;
  final String setFlagAction;
  final String toggleAction;
  final int index;
  final String copyAction;
  final String shareAction;
  final String deleteAction;

  FileItemActions(MainController owner, ArrayList ids, String infoAction, long id,
      String upvoteAction, String downvoteAction, String clearFlagAction, String setFlagAction,
      String toggleAction, int index, String copyAction, String shareAction, String deleteAction) {
    this.owner = owner;
    this.ids = ids;
    this.infoAction = infoAction;
    this.id = id;
    this.upvoteAction = upvoteAction;
    this.downvoteAction = downvoteAction;
    this.clearFlagAction = clearFlagAction;
    this.setFlagAction = setFlagAction;
    this.toggleAction = toggleAction;
    this.index = index;
    this.copyAction = copyAction;
    this.shareAction = shareAction;
    this.deleteAction = deleteAction;
  }

  @Override
  public void onChoice(int idx) {
    String action;
    
    // -1 means the list was dismissed without a choice.
    if (idx == -1) {
      return;
    }
    
    action = (String)ids.get(idx);
    
    // Each label is tested separately, so if two action strings were equal, both actions would
    // run.
    if (infoAction.equals(action)) {
      owner.lookupServer.postProgress(id, new InfoLoadCallback(this));
    }
    
    if (upvoteAction.equals(action)) {
      // Moves switch the dictionary list to editing mode, then post +1 or -1 for this item in the current profile.
      owner.editingDictionaries = true;
      owner.lookupServer.postIndexed(owner.dictionarySet.version, id, 1);
    }
          
    if (downvoteAction.equals(action)) {
      owner.editingDictionaries = true;
      owner.lookupServer.postIndexed(owner.dictionarySet.version, id, -1);
    }
    
    if (clearFlagAction.equals(action)) {
      // The single id is wrapped in a new ArrayList because startUpgrade takes an ArrayList<Long>.
      owner.startUpgrade(new ArrayList<Long>(Collections.singletonList(id)), false);
    }
    
    if (setFlagAction.equals(action)) {
      owner.startUpgrade(new ArrayList<Long>(Collections.singletonList(id)), true);
    }
    
    if (toggleAction.equals(action)) {
      // The local flag flips first, so the value posted is the new state; index must be a valid
      // position in nameSelectedA and names.
      owner.dictionarySet.nameSelectedA[index] = !owner.dictionarySet.nameSelectedA[index];
      owner.lookupServer.postFlagged(owner.dictionarySet.version, id, owner.dictionarySet.nameSelectedA[index]);
    }
    
    if (copyAction.equals(action)) {
      owner.lookupServer.postAfterDelay(id, owner.syncRunnableB);
    }
    
    if (shareAction.equals(action)) {
      owner.lookupServer.postRanged(owner.dictionarySet.version, id, owner.syncRunnableA);
    }
    
    if (MainController.optionExportDictionary.equals(action)) {
      // Joined from 002's entry menu: the target folder is chosen as for Options > Export.
      owner.chooseExportLocation(new ArrayList<Long>(Collections.singletonList(id)), new ArrayList<Long>());
    }

    if (deleteAction.equals(action)) {
      // Deletion runs only after confirmation, through DeleteConfirmCallback.
      owner.showConfirmDialog(new DeleteConfirmCallback(this), deleteAction,
          owner.formatString("delete_permanently_confirm_message", -1, owner.dictionarySet.names[index]));
    }
  }
}
