package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.Actions;
import com.cyrezo.fora.core.MessageException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.IndexWriter;
import com.cyrezo.fora.format.TextGroupRenderer;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyBag;

import java.io.File;

public class PluginImporter implements DictionaryImporter {
	private final File dir;
	private final ProgressMonitor core;
	IndexWriter writer;
	int count;

	public PluginImporter(final File dir, final ProgressMonitor core) {
		this.dir = dir;
		this.core = core;
	}

	public Throwable load(final File inputFile, final PropertyBag props) {
		try {
			this.count = 0;

			this.writer = new IndexWriter(this.dir, "dict.index", "dict.data", false, false, 1048576000L, 1);
			this.writer.openStreams();

			final ArchiveReader archive = Actions.getInstance().plugins.getArchiveReader();
			if (archive == null) {
				throw new MessageException(Actions.getInstance().getString("not_supported"));
			}
			archive.read(inputFile, new ImportCallback(this), this.core);

			this.writer.finish(this.core);

			props.setProperty("VolumeCount", String.valueOf(this.writer.getVolumeIndex()));
			props.setProperty("ArticleCount", String.valueOf(this.count));
			props.setProperty("ContentFormat", new TextGroupRenderer().getName());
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
