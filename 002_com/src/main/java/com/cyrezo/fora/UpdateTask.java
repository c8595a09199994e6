package com.cyrezo.fora;

class UpdateTask implements Runnable {

  final Actions owner;

  UpdateTask(Actions owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.updateView();
  }

}
