/*
 * Searches the host's shuffleFiles on a background thread and passes the files and row boxes to
 * SearchResultPublisher on the UI thread, tagged with the generation it was started for. The query
 * "<folders>" lists each distinct parent folder, and an empty query lists every file. Any other
 * text is matched against folded file names, then against folded parent/folder paths. When nothing
 * matches, the 256 names closest by edit distance are used. Duplicates are then dropped, and the
 * entry equal to the host's lastFile is preselected.
 */
package com.cyrezo.fora.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javafx.scene.layout.HBox;

import com.cyrezo.fora.core.HashId;
import com.cyrezo.fora.dictionary.RankedWord;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.text2.TextUtils;

class SearchTask implements Runnable {

	final FXAppHost host;
    final String query;
    final long generation;

    SearchTask(FXAppHost host, String query, long generation) {
    	this.host = host;
        this.query = query;
        this.generation = generation;
    }

	@Override
    public void run() {
		ArrayList<File> matches = new ArrayList<File>(1000);
		if ("<folders>".equals(query)) {
			// Folders are deduplicated by HashId, so each directory appears once, in the order its
			// first file occurs.
			HashSet<HashId> folders = new HashSet<HashId>(host.shuffleFiles.length);
			for (File f : host.shuffleFiles) {
				File dir = f.getParentFile();
				HashId id = HashId.fromObject(dir);
				if (!folders.contains(id)) {
					matches.add(dir);
					folders.add(id);
				}
			}
		} else if (query.length() == 0) {
			Collections.addAll(matches, host.shuffleFiles);
		} else {
			ArrayList<String> words = new ArrayList<String>();
			words.add(query);
			// The whole query is always tried; unless it is wrapped in double quotes, its parsed
			// items are tried one by one as well.
			if (!query.matches("\"(.+?)\"")) {
				words.addAll(Arrays.asList(FXAppHost.parseItems(query)));
			}
			for (String word : words) {
				String key = TextUtils.toFoldedSearchKey(word);
				for (File file : host.shuffleFiles) {
					if (TextUtils.toFoldedSearchKey(file.getName()).contains(key)) {
						matches.add(file);
					}
					// The break ends only the loop over files for this word. Once 1000 is reached,
					// each further word can still add at most one file.
					if (matches.size() >= 1000) break;
				}
			}
			for (String word : words) {
				for (File f : host.shuffleFiles) {
					String dirName = f.getParentFile().getName();
					String parentDirName = f.getParentFile().getParentFile().getName();
					// Each file is matched on "parent/folder" built from its two enclosing folder
					// names, so a word can span both levels.
					if ((TextUtils.toFoldedSearchKey(parentDirName) + "/" + TextUtils.toFoldedSearchKey(dirName)).contains(TextUtils.toFoldedSearchKey(word))) {
						matches.add(f);
					}
					if (matches.size() >= 1000) break;
				}
			}
			// No direct match: keep the names closest by edit distance.
			if (matches.size() == 0) {
				String searchKey = TextUtils.toFoldedSearchKey(query);
				ArrayList<RankedWord> sorter = new ArrayList<RankedWord>(256);
				for (File file : host.shuffleFiles) {
					String[] tokens = TextUtils.splitWords(StringUtils.toLower(file.getName()));
					int bestScore = Integer.MAX_VALUE;
					for (String w : tokens) {
						// A file scores by its closest name token, measured from the folded query
						// to each token's search key. A file with no tokens keeps
						// Integer.MAX_VALUE.
						bestScore = Math.min(TextUtils.editDistance(searchKey, TextUtils.toSearchKey(w)), bestScore);
					}
					RankedWord nn = new RankedWord(file.getAbsolutePath(), bestScore);
					// The last entry is treated as the worst kept score. Candidates no better than
					// it are skipped once 256 are kept.
					if (sorter.size() == 0) {
						sorter.add(nn);
						continue;
					} else {
						if (sorter.size() >= 256 && sorter.get(sorter.size() - 1).distance <= nn.distance) continue;
					}
					sorter.add(nn);
					// Sorting after every insert keeps the worst kept score last, which the skip
					// test above relies on; any entry beyond 256 is then removed.
					Collections.sort(sorter, RankedWord.rankOrder);
					if (sorter.size() > 256) sorter.remove(sorter.size() - 1);
				}
				for (RankedWord nn : sorter) {
					matches.add(new File(nn.word));
				}
			}
		}
		// Mark and drop duplicate entries.
		boolean[] dups = new boolean[matches.size()];
		{
			// HashId.fromObject identifies each entry, so the first occurrence is kept and later
			// ones are marked.
			HashSet<HashId> ids = new HashSet<HashId>(matches.size());
			for (int i = 0; i < matches.size(); i++) {
				HashId id = HashId.fromObject(matches.get(i));
				if (ids.contains(id)) {
					dups[i] = true;
				} else {
					dups[i] = false;
					ids.add(id);
				}
			}
		}
		// Removing from the end keeps the indexes of the entries not yet visited in line with
		// dups.
		for (int i = dups.length - 1; i >= 0; i--) {
			if (dups[i]) {
				matches.remove(i);
			}
		}
		int selectedIndex = -1;
		File[] files = new File[matches.size()];
		HBox[] boxes = new HBox[matches.size()];
		for (int i = 0; i < matches.size(); i++) {
			File f = matches.get(i); 
			files[i] = f;
			boxes[i] = host.buildRow(f, query.length() != 0);
			// lastFile is cleared once it is matched, so the preselection applies to this search
			// only; the index stays -1 when no entry matches.
			if (host.lastFile != null && host.lastFile.equals(f)) {
				selectedIndex = i;
				host.lastFile = null;
			}
		}
		// The generation lets SearchResultPublisher discard these results if a newer search
		// started meanwhile.
		host.postLater(new SearchResultPublisher(this, files, boxes, selectedIndex));
    }

}
