package com.cyrezo.fora;

class UpdateTask implements Runnable {

  final MainController owner;

  UpdateTask(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.updateDictionaryList();
  }

}
