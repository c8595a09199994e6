/*
 * Pairs a word with a long position and five public integer weights, all of which the constructor
 * sets to 50.
 */
package com.cyrezo.fora.model;

public class ScoreEntry {
	
	public String word;
	public long position;

	public int exactWeight;
	public int prefixWeight;
	public int fuzzyWeight;
	public int synonymWeight;
	public int maxScore;
	
	public ScoreEntry(String word, long position) {
		this.word = word;
		this.position = position;
		
		exactWeight = 50;
		prefixWeight = 50;
		fuzzyWeight = 50;
		synonymWeight = 50;
		maxScore = 50;
	}
}
