/*
 * Maps dictionary-store calls onto the host's spell-check engine. The affix path is the key of
 * every call, so spell, suggest and stem queries use whatever pair was loaded under that path
 * until it is unloaded. Every string goes to native code through FXAppHost.toNativeMemory.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.DictionaryStore;

final class DictionaryBridge implements DictionaryStore
{
    final FXAppHost host;

    DictionaryBridge(FXAppHost host)
    {
        this.host = host;
    }



    @Override
    public void saveEntry(String affixXPath, String dictionaryXPath)
    {
        host.hunspell.loadDictionary(FXAppHost.toNativeMemory(
            affixXPath), FXAppHost.toNativeMemory(dictionaryXPath));

    }

    @Override
    public void removeEntry(String affixXPath)
    {
        host.hunspell.unloadDictionary(FXAppHost.toNativeMemory(
            affixXPath));
    }

    @Override
    public boolean hasEntry(String affixXPath, String word)
    {
        // Any reply other than exactly "false" counts as a correctly spelled word.
        return !"false".equals(FXAppHost.readString(host.hunspell.spell(
            FXAppHost.toNativeMemory(affixXPath),
            FXAppHost.toNativeMemory(word))));
    }

    @Override
    public String[] getValues(String affixXPath, String word)
    {
        // The engine replies with one native string, and readLines turns it into the returned
        // array of suggestions.
        return FXAppHost.readLines(host.hunspell.suggest(
            FXAppHost.toNativeMemory(affixXPath),
            FXAppHost.toNativeMemory(word)));
    }

    @Override
    public String[] getEntries(String affixXPath, String word)
    {
        return FXAppHost.readLines(host.hunspell.stem(
            FXAppHost.toNativeMemory(affixXPath),
            FXAppHost.toNativeMemory(word)));
    }
}
