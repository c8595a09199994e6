package com.cyrezo.fora.dictionary;

/** Callback receiving an array of strings. */
public interface StringArrayCallback {
	/**
	 * Its single abstract method lets a lambda implement it.
	 */
	void accept(String[] results);
}
