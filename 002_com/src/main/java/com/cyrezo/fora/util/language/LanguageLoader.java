/*
 * For the single word passed as argument 0, builds a map from each language code to its code,
 * English and native names plus the three-letter codes that resolve to it, then returns a
 * ScoredLanguage for the code whose names are nearest by TextUtils.compareNormalized.
 * Language.scoreOf runs it through Task.execute, and the inherited prepare does nothing. The map
 * is rebuilt on every execution.
 */
package com.cyrezo.fora.util.language;

import com.cyrezo.fora.util.core.task.VoidTask;
import com.cyrezo.fora.text2.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class LanguageLoader extends VoidTask {
	// ---------------- Inheritance Methods ----------
	@Override
	public Object compute(){
		Language[] languages = Language.getAll();
		HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>(languages.length * 2);
		for(Language language : languages){
			ArrayList<String> displayNames = new ArrayList<String>(8);
			
			// Code
			displayNames.add(language.code);
			
			// English
			String englishName = language.englishName;
			if(englishName != null){
				displayNames.add(englishName);
			}
			
			// Native
			String nativeName = language.nativeName;
			if(nativeName != null){
				displayNames.add(nativeName);
			}
			
			map.put(language.code, displayNames);
		}
		
		// Append all 3-letter aliases
		String[] aliasCodes = Language.allCodes();
		for(String aliasCode: aliasCodes){
			// find resolves three-letter codes through ISO_CODES; results whose code is not
			// already a key become new entries in the else branch.
			Language language = Language.find(aliasCode);
			if(language != null){
				ArrayList<String> displayNames = map.get(language.code);
				if(displayNames != null){
					if(! displayNames.contains(aliasCode)){
						displayNames.add(aliasCode);
					}
				}else{
					displayNames = new ArrayList<String>(8);
					displayNames.add(aliasCode);
					map.put(language.code, displayNames);
				}
			}// End if
		}
		
		
		// Pick the language whose names are closest to the search key
		int lowestDistance = Integer.MAX_VALUE;
		String targetCode = null;
		// getArg(0) is the word passed by Language.scoreOf, normalized by toSearchKey before
		// comparison.
		String rawKey = (String)getArg(0);
		String key = TextUtils.toSearchKey(rawKey);
		for(String code : map.keySet()){
			ArrayList<String> names = map.get(code);
			
			int distance = Integer.MAX_VALUE;
			for(String name : names){
				int temp = TextUtils.compareNormalized(key, name);
				distance = Math.min(distance, temp);
			}
			
			// Strict less-than keeps the first code reached on ties, and HashMap iteration order
			// is unspecified.
			if(distance < lowestDistance){
				targetCode = code;
				lowestDistance = distance;
			}
		}
		
		return new ScoredLanguage(Language.fromCode(targetCode), lowestDistance);
	}
}
