/*
 * Supplies one resource of a dictionary, names[index], through a res_cache directory beside the
 * dictionary. A cached copy is returned at once. On a miss, every uncached name in names is
 * extracted from the dictionary's indexed archives in one pass. An archive without an index gets a
 * background ResourceIndexTask instead, so its resources can only appear on a later request. The
 * cache is trimmed at most once every ten minutes; the last trim time sits in the shared registry
 * map under registryLock, and the set of archives being indexed is shared with ResourceIndexTask
 * under ioLock. Each branch ends in one onFile call with the file or null.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.FileCallback;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.util.index.ArchiveEntry;
import com.cyrezo.fora.archive.index.ArchiveIndex;
import com.cyrezo.fora.core.util.ForaThread;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import shared.collect.ArrayUtils;

class ResourceCacheTask implements Runnable
{
    final long dictionaryId;
    final String[] names;
    final int index;
    final FileCallback callback;
    final DictionaryManager manager;

    ResourceCacheTask(DictionaryManager manager, long dictionaryId, String[] names, int index, FileCallback callback)
    {
        this.manager = manager;
        this.dictionaryId = dictionaryId;
        this.names = names;
        this.index = index;
        this.callback = callback;
    }

    public void run()
    {
        // Find associated files. //
        File directory = DictionaryManager.findDictionaryDir(manager, dictionaryId);
        if (directory != null)
        {
            // Create cache directory if it isn't available yet. //
            File cacheDir = new File(directory, "res_cache");
            if (cacheDir.isDirectory() || cacheDir.mkdirs())
            {
                // Check if the requested file is already cached. //
                File cachedFile = resolveInside(cacheDir, names[index]);
                // A null name, or one that resolves outside the cache directory, yields null
                // without opening any archive.
                if (cachedFile == null)
                    callback.onFile(null);
                else if (cachedFile.isFile())
                {
                    cachedFile.setLastModified(System.currentTimeMillis());
                    callback.onFile(cachedFile);
                }
                else
                {
                    // Make sure there are not too many files cached. //
                    long lastClean = 0;
                    synchronized (DictionaryManager.registryLock)
                    {
                        Long lastClean0 = (Long) DictionaryManager.registry.get(cacheDir);
                        if (lastClean0 != null)
                            lastClean = lastClean0;
                    }
                    // 10 * 60 * 1000 ms is ten minutes. A directory with no registry entry has
                    // lastClean 0, so its first miss always calls trimFiles with 256.
                    if ((System.currentTimeMillis() - lastClean) > 10 * 60 * 1000L)
                    {
                        FileUtils.trimFiles(cacheDir, 256);
                        synchronized (DictionaryManager.registryLock)
                        {
                            DictionaryManager.registry.put(cacheDir, System.currentTimeMillis());
                        }
                    }

                    // Create extraction list. //
                    ArrayList missing = new ArrayList(names.length);
                    // Every requested name that is not cached yet is collected, names[index]
                    // included, and names that resolve outside the cache are skipped. These are
                    // the extraction targets for all the archives below.
                    for (String name : names)
                    {
                        File file2 = resolveInside(cacheDir, name);
                        if (file2 != null && !file2.isFile())
                            missing.add(file2);
                    }

                    // Iterate all indices. //
                    File[] indices = directory.listFiles(ArchiveIndex.indexFileFilter);
                    if (indices != null && indices.length != 0)
                    {
                        // Create list of indices to check. //
                        ArrayList toCheck = new ArrayList(indices.length);
                        toCheck.addAll(ArrayUtils.asList(indices));
                        do
                        {
                            // Archives are taken in listFiles order; the loop stops once none
                            // remain or every missing file exists.
                            File nextIndex = (File) toCheck.get(0);
                            toCheck.remove(0);
                            // This local index shadows the int field index for the rest of the
                            // loop body.
                            ArchiveIndex index = null;
                            try
                            {
                                index = new ArchiveIndex(nextIndex);
                                if (index.isIndexed())
                                {
                                    if (index.open(true, false))
                                    {
                                        for (Iterator iterator1 = missing.iterator();  iterator1.hasNext();)
                                        {
                                            File file3 = (File)iterator1.next();
                                            // The lookup uses only the last path component, so a
                                            // name like img/a.png is searched as a.png. When there
                                            // are several hits, the first entry is copied and the
                                            // rest are only logged.
                                            ArchiveEntry[] entries = index.findEntries(file3.getName(), false);
                                            if (entries != null && entries.length != 0)
                                            {
                                                if (entries.length != 1)
                                                    CommonUtils.log(new Object[] {
                                                        (new StringBuilder("Multiple files for: ")).append(file3.getName()).append(" in zip-file: ").append(nextIndex.getAbsolutePath()).toString()
                                                    });
                                                LimitedInputStream stream = index.readEntry(entries[0]);
                                                if (stream != null)
                                                    IoUtils.copyToFile(stream, file3);
                                            }
                                        }

                                        // Walks backwards so that removals don't shift items still
                                        // to be visited. Files now on disk drop out, so later
                                        // archives only look for what is still missing.
                                        for (int j = missing.size() - 1; j >= 0; j--)
                                        {
                                            File file4 = (File)missing.get(j);
                                            if (file4.isFile())
                                                missing.remove(j);
                                        }
                                    }
                                }
                                else
                                    synchronized (DictionaryManager.ioLock)
                                    {
                                        // Index the archive in the background, once per file. //
                                        if (!DictionaryManager.sessions.contains(nextIndex))
                                        {
                                            // The sessions entry keeps concurrent requests from
                                            // starting a second indexer for this archive, and
                                            // ResourceIndexTask removes it when done. This request
                                            // does not wait and goes on with the other archives.
                                            DictionaryManager.sessions.add(nextIndex);
                                            ForaThread.startNamed(new ResourceIndexTask(this, nextIndex),
                                                    (new StringBuilder("ZipIndexer: ")).append(nextIndex.getAbsolutePath()).toString());
                                            manager.logMessage(manager.getFormattedString("creating_resource_index", -1,
                                                    FileUtils.pathName(nextIndex, true)));
                                        }
                                    }
                            }
                            catch (Exception ex1)
                            {
                                CommonUtils.logException(ex1);
                            }
                            finally
                            {
                                IoUtils.closeQuietly(index);
                            }
                        }
                        while (toCheck.size() != 0 && missing.size() != 0);
                    }

                    // The requested file exists here only if some already-indexed archive held it.
                    // An archive sent to background indexing during this call is not retried.
                    callback.onFile(cachedFile.isFile() ? cachedFile : null);
                }
            }
            else
                callback.onFile(null);
        }
        else
            callback.onFile(null);
    }

    /**
     * Returns dir joined with name only when the canonical target lies strictly inside dir's
     * canonical path. Names such as ../x or ".", which is dir itself, give null, as do links
     * leading outside and any IOException. The returned File is not canonical.
     */
    private static File resolveInside(File dir, String name)
    {
        if (name == null)
            return null;
        try
        {
            File base = dir.getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            if (target.equals(base) || !target.toPath().startsWith(base.toPath()))
                return null;
            return new File(dir, name);
        }
        catch (IOException ex)
        {
            return null;
        }
    }
}
