/*
 * Pairs a Language with a distance where lower is better; indexOfBestScore picks the lowest from
 * startIndex on, or -1 for an empty range.
 */
package com.cyrezo.fora.util.language;

class ScoredLanguage{
	// ---------- Fields -------------
	public Language language;
	public int score;
		
	// ---------- Constructor -----------
	public ScoredLanguage(Language language, int score){
		this.language = language;
		this.score = score;
	}
	
	// ----------- Support -------------
	public static int indexOfBestScore(ScoredLanguage[] results, int startIndex){		
		int highestScore = Integer.MAX_VALUE;
		int bestIndex = -1;
		for(int i = startIndex; i < results.length; i++){
			ScoredLanguage result = results[i];
			// Zero cannot be beaten, so the scan stops there; e.g. scores [4,0,0] give 1.
			if(result.score == 0){
				return i; // Best score
			}
			if(result.score < highestScore){
				bestIndex = i;
				highestScore = result.score;
			}
		}
		
		return bestIndex;
	}
}
