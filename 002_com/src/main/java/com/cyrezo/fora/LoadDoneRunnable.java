package com.cyrezo.fora;

import com.cyrezo.fora.dictionary2.DictionaryListModel;

class LoadDoneRunnable implements Runnable {
  final DictionaryListModel dictionaryModel;
  final DictionaryLoader loader;
  LoadDoneRunnable(final DictionaryLoader loader, final DictionaryListModel dictionaryModel) {
    this.loader = loader;
    this.dictionaryModel = dictionaryModel;
  }
  @Override
  public void run() {
    // The model must be assigned before updateView so the view draws the new list.
    loader.settingsListener.init.host.dictionarySet = dictionaryModel;
    loader.settingsListener.init.host.updateView();
  }
}
