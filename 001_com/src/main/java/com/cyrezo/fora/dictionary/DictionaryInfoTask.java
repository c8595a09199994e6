/*
 * Builds a multi-line localized report about one dictionary and hands it to an ErrorCallback for
 * display. The report covers the name, languages, volume count, article count, disk size,
 * location, whether full-text search is available, and any description. The dictionary is found by
 * id among those the owner loads; if none matches, only a log message is written.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.callback.ErrorCallback;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.language.Language;
import com.cyrezo.fora.files.FileUtils;

import java.text.NumberFormat;
import java.util.Locale;

class DictionaryInfoTask implements Runnable {
	DictionaryInfoTask(LookupServer owner, long dictionary, ErrorCallback display) {
		this.owner = owner;
		this.dictId = dictionary;
		this.display = display;
	}

	final LookupServer owner;
	final long dictId;
	final ErrorCallback display;

	@Override
	public void run() {
		Dictionary dict = Dictionary.findById(owner.loadDictionaries(), dictId);
		if (dict != null) {
			// Create report
			StringBuilder sb = new StringBuilder();
			sb.append(LookupServer.localize("dict_info_name")).append(" ").append(dict.getName2()).append("\n");
			sb.append(LookupServer.localize("dict_info_languages")).append(" ");
			Locale[] langs = dict.getLocales();
			// The first locale is read without a null check, so at least one must exist; later
			// null entries are skipped, e.g. three locales with a null in the middle give two
			// names joined by a comma.
			sb.append(Language.localizedName(langs[0]));
			for (int i = 1; i < langs.length; i++) {
				if (langs[i] != null) {
					sb.append(", ").append(Language.localizedName(langs[i]));
				}
			}
			sb.append("\n");
			sb.append(LookupServer.localize("dict_info_volumes")).append(" ").append(dict.volumeCount);
			sb.append("\n");
			sb.append(LookupServer.localize("dict_info_articles")).append(" ").append(
				NumberFormat.getInstance().format(dict.getArticleCount()));
			sb.append("\n");
			sb.append(LookupServer.localize("dict_info_size")).append(" ").append(
				CommonUtils.formatBytes(FileUtils.sizeOf(dict.getDirectory())));
			sb.append("\n");
			sb.append(LookupServer.localize("dict_info_location")).append(" ").append(
				MainController.getDisplayPath(dict.getDirectory()));
			sb.append("\n");
			sb.append(LookupServer.localize("dict_info_full_text_search")).append(" ").append(
				dict.isComplete() ?
					LookupServer.localize("dialog_yes") :
					LookupServer.localize("dialog_no"));
			sb.append("\n");
			String description = dict.getDescription();
			// A blank or whitespace-only description is left out; a real one follows an empty
			// line, and trimming the whole report drops the trailing newline.
			if (description != null && description.trim().length() != 0) {
				sb.append("\n").append(description.trim());
			}

			// Output report
			display.reportError(sb.toString().trim());
		} else {
			owner.logMessage("Dictionary not found.");
		}
	}
}
