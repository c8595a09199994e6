/*
 * Imports a dictionary through the platform's ArchiveReader. Each entry it reports goes through
 * ImportCallback into a new IndexWriter in the target directory. Once the writer finishes, volume
 * count, article count and the plain-text format name are written to the properties. Any failure
 * closes the writer, is logged and is returned instead of thrown; null means success.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format.TextGroupRenderer;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;

import java.io.File;

public class PluginImporter implements DictionaryImporter {
	private final File dir;
	private final ProgressMonitor core;
	/**
	 * Package-private so that ImportCallback can write entries and increment count.
	 */
	IndexWriter writer;
	int count;

	public PluginImporter(final File dir, final ProgressMonitor core) {
		this.dir = dir;
		this.core = core;
	}

	public Throwable load(final File inputFile, final PropertyList props) {
		try {
			this.count = 0;

			this.writer = new IndexWriter(this.dir, "dict.index", "dict.data", false, false, 1048576000L, 1);
			this.writer.openStreams();

			final ArchiveReader archive = MainController.getInstance().platform.getArchiveReader();
			// On a platform that offers no archive reader, the load fails with the localized
			// not_supported message.
			if (archive == null) {
				throw new MessageException(MainController.getInstance().getString("not_supported"));
			}
			archive.read(inputFile, new ImportCallback(this), this.core);

			this.writer.finish(this.core);

			props.putString("VolumeCount", String.valueOf(this.writer.getVolumeIndex()));
			props.putString("ArticleCount", String.valueOf(this.count));
			props.putString("ContentFormat", new TextGroupRenderer().getName());
		} catch (final Throwable ex) {
			if (this.writer != null) {
				this.writer.close();
			}
			CommonUtils.logException(ex);
			return ex;
		}
		return null;
	}

}
