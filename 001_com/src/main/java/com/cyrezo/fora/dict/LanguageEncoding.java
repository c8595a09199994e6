/*
 * Plain pair of a display label and the charset name it stands for.
 */
package com.cyrezo.fora.dict;

public class LanguageEncoding {
  public String label;
  public String charsetName;

  public LanguageEncoding(String label, String charsetName) {
    this.label = label;
    this.charsetName = charsetName;
  }
}
