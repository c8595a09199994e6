/*
 * Maps string keys to CacheFile entries that stay in memory until they grow too large, then spill
 * to files under a configured directory. Before each open, evict flushes the largest in-memory
 * entries while their summed in-memory bytes exceed the memory limit. It then closes streams on
 * the smallest entries while too many are open. Writers get the CacheFile itself as their
 * OutputStream; readers get an array copy or the entry's one disk input. close deletes every entry
 * and, when deleteOnExit is set, the whole directory.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.CommonUtils;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class TempFolder implements IoHelper, Closeable {

	private CacheBuffer options;
	private HashMap files = new HashMap(32);
	public static CacheBuffer DEFAULT_OPTIONS = new CacheBuffer(CommonUtils.getFile("VirtualMemory"), 32 * 1024L, 512 * 1024L, 2 * 1024 * 1024L, 16, true);

	public TempFolder() {
		this(DEFAULT_OPTIONS.withDirectory(CommonUtils.getOrCreateFile("AppVirtualMemory", true)));
	}

	public TempFolder(CacheBuffer options) {
		this.options = options;
	}

	public String[] keys() {
		Set set = files.keySet();
		return (String[]) set.toArray(new String[set.size()]);
	}

	public InputStream openInput(String key) {
		evict();
		CacheFile entry = (CacheFile) files.get(key);
		return (entry != null) ? entry.getInputStream() : null;
	}

	public OutputStream openOutput(String key) {
		evict();
		CacheFile entry = (CacheFile) files.get(key);
		if (entry == null) {
			// The backing file name is the MD5 hex of the key, rehashed until no existing file
			// clashes; creating the entry does not create the file.
			entry = new CacheFile(options.initialBufferSize, FileUtils.uniqueFileName(options.directory, key), options.fileLimit);
			files.put(key, entry);
		}
		return entry;
	}

	public void delete(String key) {
		CacheFile entry = (CacheFile) files.get(key);
		if (entry != null) {
			entry.delete();
			files.remove(key);
		}
	}

	public void evict() {
		// Flushed entries report size 0, so each successful flush lowers totalSize; the descending
		// sort spills the largest buffer first.
		while (totalSize() > options.memoryLimit) {
			for (Iterator iter = sortedEntries(false).iterator(); iter.hasNext();) {
				if (((CacheFile) iter.next()).flushToDisk()) {
					break;
				}
			}
		}
		while (openFileCount() > options.openFileLimit) {
			// Walks from the smallest entry; an entry gives up its output, or failing that its
			// input, and one stream is closed per pass.
			for (CacheFile entry : (ArrayList<CacheFile>) sortedEntries(true)) {
				if (entry.release(false)) {
					break;
				}
				if (entry.release(true)) {
					break;
				}
			}
		}
	}

	private ArrayList sortedEntries(boolean ascending) {
		String[] keys = keys();
		ArrayList entries = new ArrayList(keys.length);
		for (String key : keys) {
			entries.add(files.get(key));
		}
		Collections.sort(entries, new SizeComparator(this, ascending));
		return entries;
	}

	private int openFileCount() {
		int count = 0;
		for (Iterator iter = files.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			CacheFile entry = (CacheFile) files.get(key);
			count += entry.openStreamCount();
		}
		return count;
	}

	public long totalSize() {
		long bytes = 0L;
		for (Iterator iter = files.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			CacheFile entry = (CacheFile) files.get(key);
			bytes += entry.getSize();
		}
		return bytes;
	}

	public int count(boolean inFile) {
		if (inFile) {
			int count = 0;
			for (Iterator iter = files.keySet().iterator(); iter.hasNext();) {
				CacheFile entry = (CacheFile) files.get(iter.next());
				// flushed marks entries whose data now lives on disk.
				if (entry.flushed) {
					count++;
				}
			}
			return count;
		}
		return files.size();
	}

	public String toString() {
		int count = count(false);
		int inFileCount = count(true);
		int inMemoryCount = count - inFileCount;
		long size = totalSize();
		int openCount = openFileCount();
		return "TempFolder=" + options.directory.getAbsolutePath() 
				+ "\n" + "OnMemory=" + inMemoryCount + " OnDisk=" + inFileCount + " Total=" + count + " MemorySize=" + size + " OpenFiles=" + openCount 
				+ " DeleteOnExit=" + options.deleteOnExit;
	}

	public void close() {
		for (Iterator iter = files.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			CacheFile entry = (CacheFile) files.get(key);
			// Each delete closes the entry's streams and removes its backing file.
			entry.delete();
		}
		files.clear();
		if (options.deleteOnExit) {
			FileUtils.deleteRecursively(options.directory);
		}
	}

}
