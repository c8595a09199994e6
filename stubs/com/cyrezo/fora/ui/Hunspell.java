/*
 * Stand-in for the maker's native Hunspell library, which is not shipped: only the calls that
 * ui/DictionaryBridge makes, handed on to Lucene's pure-Java Hunspell. Strings come in and go out as
 * native memory (FXAppHost.toNativeMemory / readString); lists go out one item a line.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.util.CommonUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.lucene.analysis.hunspell.Dictionary;
import org.apache.lucene.store.ByteBuffersDirectory;

final class Hunspell {

    private final Map<String, org.apache.lucene.analysis.hunspell.Hunspell> dictionaries = new ConcurrentHashMap<>();

    void loadDictionary(ByteBuffer affixPath, ByteBuffer dictionaryPath) {
        try (InputStream affix = new FileInputStream(FXAppHost.readString(affixPath));
             InputStream words = new FileInputStream(FXAppHost.readString(dictionaryPath))) {
            Dictionary dictionary = new Dictionary(new ByteBuffersDirectory(), "hunspell", affix, words);
            dictionaries.put(FXAppHost.readString(affixPath), new org.apache.lucene.analysis.hunspell.Hunspell(dictionary));
        } catch (Exception e) {
            CommonUtils.logException(e);
        }
    }

    void unloadDictionary(ByteBuffer affixPath) {
        dictionaries.remove(FXAppHost.readString(affixPath));
    }

    /** "true" or "false"; an empty reply where the dictionary is not loaded. */
    ByteBuffer spell(ByteBuffer affixPath, ByteBuffer word) {
        org.apache.lucene.analysis.hunspell.Hunspell speller = dictionaries.get(FXAppHost.readString(affixPath));
        return FXAppHost.toNativeMemory(speller == null ? "" : String.valueOf(speller.spell(FXAppHost.readString(word))));
    }

    ByteBuffer suggest(ByteBuffer affixPath, ByteBuffer word) {
        org.apache.lucene.analysis.hunspell.Hunspell speller = dictionaries.get(FXAppHost.readString(affixPath));
        try {
            return FXAppHost.toNativeMemory(speller == null ? "" : String.join("\n", speller.suggest(FXAppHost.readString(word))));
        } catch (Exception e) {
            CommonUtils.logException(e);
            return FXAppHost.toNativeMemory("");
        }
    }

    ByteBuffer stem(ByteBuffer affixPath, ByteBuffer word) {
        org.apache.lucene.analysis.hunspell.Hunspell speller = dictionaries.get(FXAppHost.readString(affixPath));
        return FXAppHost.toNativeMemory(speller == null ? "" : String.join("\n", speller.getRoots(FXAppHost.readString(word))));
    }
}
