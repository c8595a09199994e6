/*
 * Callback for single-choice dialogs that receives the chosen position; the listeners shown here
 * treat -1 as a dismissed dialog.
 */
package com.cyrezo.fora;

public interface ChoiceListener2 {

  public void onChoice(int selection);

}
