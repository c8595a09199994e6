/*
 * Turns a document into numbered page files and a statistics index. When replace is set, it also
 * builds an XDXF dictionary with one article per page, each linked to its neighbours. It runs on
 * the worker thread started by ViewerOpenTask and reports progress through the ProgressMonitor,
 * which is checked after every paragraph and every page. On success it either passes the XDXF file
 * to addFiles with CleanupAndSelectTask as follow-up, or opens the viewer. On failure it deletes
 * the XDXF file and shows BuildFailureTask on the UI thread.
 */
package com.cyrezo.fora;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.html.Converter;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.dictionary2.HtmlPatterns;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.BomFilterWriter;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.core.util.StringUtils;

class DictionaryBuildTask implements Runnable {
	DictionaryBuildTask(ViewerOpenTask outerInstance, ProgressMonitor viewer) {
		this.task = outerInstance;
		this.viewer = viewer;
	}

	@Override
	public void run() {
		Exception error = null;
		viewer.onStart();
		viewer.onMessage(task.owner.getString("viewer_open_preparing"));
		final File outputDir = MainController.pagesDirectory(task.owner, task.replace);
		final File index = MainController.statsFile(task.owner, task.replace);
		// Clearing the folder first means no page left from an earlier document survives past the
		// new page count.
		FileUtils.deleteRecursively(outputDir);
		FileUtils.mkdirs(outputDir);
		// The XDXF file gets a name not yet used in the work directory, based on the source name
		// without its extension.
		final File xdxf = new File(task.owner.workDir(), com.cyrezo.fora.files.FileUtils.uniqueFileName(task.owner.workDir()
				.getAbsolutePath(), FileUtils.stripExtension(task.name), ".xdxf"));
		Writer out = null;
		try {
			viewer.onMessage(task.owner.getString("viewer_open_detecting_format"));
			String ed = FileUtils.readText(task.file, task.content);
			// RTF is detected by its opening control word and converted first; the converted text
			// is still tested for HTML tags below.
			if (ed.startsWith("{\\rtf")) // is RTF
			{
				viewer.onMessage(task.owner.getString("viewer_open_extracting_text"));
				ed = Converter.convert(ed);
			}
			if (HtmlPatterns.TAG.matcher(ed).find()) {
				viewer.onMessage(task.owner.getString("viewer_open_extracting_text"));
				ed = HtmlUtil.toPlainText(ed);
			}
			viewer.onMessage(task.owner.getString("viewer_open_opening"));
			// CRLF becomes LF, then paragraphs split on two or more newlines, so "a\n\n\nb" gives
			// ["a","b"] while single newlines stay inside a paragraph.
			final String[] bookPara = ed.replaceAll("\r\n", "\n").split("[\n]{2,}");
			final StringBuilder sb = new StringBuilder(ed.length());
			// The counts include the name as well as the text. Splitting on \W keeps empty pieces
			// between neighbouring delimiters, so "a, b" counts as 3 words; scc counts characters
			// other than whitespace.
			int wc = task.name.split("\\W").length, cc = task.name.length(), scc = task.name.replaceAll("\\s", "")
					.length(), p = 0, id = 0;
			wc += ed.split("\\W").length;
			cc += ed.length();
			scc += ed.replaceAll("\\s", "").length();
			for (int i = 0, len = bookPara.length; i < len; i++) {
				String s = bookPara[i].trim();
				if (s.length() != 0) {
					sb.append(s).append("\n");
					sb.append("\n");
				}
				// A page is written once the buffer reaches 2048 characters, so a page can exceed
				// that by one paragraph, or at the last paragraph even if the buffer is empty. id
				// ends as the number of pages written.
				if (sb.length() >= 2048 || i == len - 1) {
					FileUtils.writeText(sb.toString().trim(), new File(outputDir, "Page-" + id++ + ".txt"),
							StringUtils.CHARSET);
					sb.setLength(0);
				}
				// Progress adds 2 per paragraph for the separator the split removed, so it is an
				// estimate. Math.max(1, …) keeps the total above zero for empty text.
				p += bookPara[i].length() + 2;
				viewer.onProgress(p, Math.max(1, ed.length()));
				viewer.checkAborted();
			}
			// id is used as the page count. A failed save becomes an IOException so the error path
			// below runs.
			final ViewerStatistics stat = new ViewerStatistics(task.name, 0, id, wc, cc, scc, task.file);
			if (!ViewerStatistics.save(stat, index)) {
				throw new IOException("Can't write index file");
			}
			if (task.replace) {
				// try building a dictionary
				viewer.onMessage(task.owner.getString("viewer_open_creating_dictionary"));
				out = BomFilterWriter.open(new DigestOutputStream(xdxf), StringUtils.CHARSET);
				out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
						+ "<!DOCTYPE xdxf SYSTEM \"http://xdxf.sourceforge.net/xdxf_lousy.dtd\">\n"
						+ "<xdxf lang_from=\"ENG\" lang_to=\"ENG\" format=\"visual\">\n");
				out.write("<full_name>" + XmlUtils.escapeXml(task.name) + "</full_name>\n");
				out.write("<description>"
						+ XmlUtils.escapeXml("Source: " + task.name + "\n" + "Created: "
								+ CommonUtils.timestamp() + "\n" + stat.getStatisticsText()) + "</description>\n");
				// Article keys are the name without its extension plus " #" and a page number
				// counted from 1, e.g. "book #1", "book #2".
				final String name = FileUtils.stripExtension(task.name) + " #";
				final int totalPages = stat.totalPages;
				for (int i = 0; i < totalPages; i++) {
					ed = FileUtils.readText(new File(outputDir, "Page-" + i + ".txt"), StringUtils.CHARSET);
					out.write("<ar><k>");
					out.write(XmlUtils.escapeXml(name + (i + 1)));
					out.write("</k>\n\n");
					out.write(XmlUtils.escapeXml(ed));
					// The centred bar holds previous, page counter and next buttons. On the first
					// page "previous" links to page 1 itself, and on the last page "next" links to
					// itself: with 3 pages, i=0 links to #1 and #2, and i=2 links to #2 and #3.
					out.write("\n\n<center>");
					// previous page, page menu, next page
					out.write("<button action=\"fora://" + XmlUtils.escapeXml(name + (i == 0 ? i + 1 : i))
							+ "\">\u00a0\u00a0\u2190\u00a0\u00a0</button>");
					out.write("<button onclick=\"dictMenu(event);\">\u00a0\u00a0" + (i + 1) + '/' + totalPages
							+ "\u00a0\u00a0</button>");
					out.write("<button action=\"fora://" + XmlUtils.escapeXml(name + (i == totalPages - 1 ? i + 1 : i + 2))
							+ "\">\u00a0\u00a0\u2192\u00a0\u00a0</button>");
					out.write("</center>");
					out.write("</ar>\n");
					viewer.onProgress(i + 1, Math.max(1, totalPages));
					viewer.checkAborted();
				}
				out.write("</xdxf>");
				// Closing here on success flushes the XDXF file; closeQuietly in finally covers
				// the error path.
				out.close();
			}
		} catch (final Exception se) {
			CommonUtils.logException(se);
			error = se;
		} finally {
			IoUtils.closeQuietly(out);
		}
		viewer.onMessage(task.owner.getString("viewer_open_cleaning_up"));
		// With replace, the source file and the page files are deleted whether or not the build
		// succeeded; without replace they stay for the viewer.
		if (task.replace) {
			FileUtils.deleteRecursively(task.file);
			FileUtils.deleteRecursively(outputDir);
		}
		if (error == null) {
			viewer.setResult(null);
			if (task.replace) {
				// The XDXF file is passed with one FileRequest, and CleanupAndSelectTask is the
				// follow-up task.
				MainController.addFiles(task.owner, new ArrayList<File>(Collections.singletonList(xdxf)),
						new FileRequest[] { new FileRequest(null, null, true) }, new CleanupAndSelectTask(this, xdxf));
			} else {
				task.owner.openViewer();
			}
		} else {
			viewer.setError(error);
			// A partly written XDXF file is removed so it is never added.
			FileUtils.deleteRecursively(xdxf);
			task.owner.runOnUi(new BuildFailureTask(this));
		}
	}

	final ProgressMonitor viewer;
	final ViewerOpenTask task;
}
