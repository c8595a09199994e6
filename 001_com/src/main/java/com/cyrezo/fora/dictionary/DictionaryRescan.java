/*
 * Brings the static Hunspell cache and the dictionary store in line with the files the owner
 * currently lists for the profile. It snapshots the current paths and all cached paths, removes
 * store and cache entries for paths that are no longer listed, and then adds entries for newly
 * listed paths. Cache lists are grouped under the root returned by LookupServer.prefixOf. Any
 * exception is logged and ends the rescan, possibly after only part of the updates.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.files.FileUtils;

import java.io.File;
import java.util.ArrayList;

class DictionaryRescan implements Runnable {
	DictionaryRescan(LookupServer owner) {
		this.owner = owner;
	}

	final LookupServer owner;

	@Override
	public void run() {
		try {
			// Rescan files
			ArrayList<String> updatedFiles = new ArrayList<String>();
			for (File path : owner.listProfileFiles()) {
				updatedFiles.add(path.getAbsolutePath());
			}

			// List existing files
			ArrayList<String> originalFiles = new ArrayList<String>();
			for (String root : LookupServer.sHunspellCache.keySet()) {
				originalFiles.addAll(LookupServer.sHunspellCache.get(root));
			}

			// Remove old files
			ArrayList<String> filesToDelete = new ArrayList<String>(originalFiles);
			for (String path : updatedFiles) {
				// remove(Object) drops one occurrence per listed path, so what remains are cached
				// paths that are no longer present.
				filesToDelete.remove(path);
			}
			for (String path : filesToDelete) {
				MainController.dictionaryStore.removeEntry(FileUtils.toLongPath(path));
				String root = LookupServer.prefixOf(path);
				ArrayList<String> paths = LookupServer.sHunspellCache.get(root);
				paths.remove(path);
				// An emptied root key is removed so the cache keeps no empty lists.
				if (paths.size() == 0) LookupServer.sHunspellCache.remove(root);
			}

			// Add new files
			ArrayList<String> filesToAdd = new ArrayList<String>();
			for (String path : updatedFiles) {
				// New paths are checked against the original snapshot, not the cache as just
				// trimmed.
				if (!originalFiles.contains(path)) {
					filesToAdd.add(path);
				}
			}
			for (String path : filesToAdd) {
				// The store maps the long form of the path to the long form of the same path with
				// a .dic extension.
				MainController.dictionaryStore.saveEntry(
					FileUtils.toLongPath(path),
					FileUtils.toLongPath(FileUtils.replaceExtensionPath(path, ".dic"))
				);
				String root = LookupServer.prefixOf(path);
				ArrayList<String> paths = LookupServer.sHunspellCache.get(root);
				if (paths == null) paths = new ArrayList<String>();
				paths.add(path);
				// The put is needed when the list was just created for a new root; for an existing
				// list it re-stores the same object.
				LookupServer.sHunspellCache.put(root, paths);
			}

		} catch(Exception exc) {
			CommonUtils.logException(exc);
		}
	}
}
