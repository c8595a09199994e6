package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.DictionarySet;

class LoadDoneRunnable implements Runnable {
  final DictionarySet dictionaryModel;
  final DictionaryLoader loader;
  LoadDoneRunnable(final DictionaryLoader loader, final DictionarySet dictionaryModel) {
    this.loader = loader;
    this.dictionaryModel = dictionaryModel;
  }
  @Override
  public void run() {
    // The model must be assigned before updateDictionaryList so the view draws the new list.
    loader.settingsListener.init.host.dictionarySet = dictionaryModel;
    loader.settingsListener.init.host.updateDictionaryList();
  }
}
