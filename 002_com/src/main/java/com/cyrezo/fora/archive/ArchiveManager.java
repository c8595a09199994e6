/*
 * Base for archive walkers. processStream, processEntry and finish do nothing here, so subclasses
 * override them to write output. Before each entry, accepts runs the shared ProgressTask, which
 * can abort through the listener, and then applies the listener's filter.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A manager interface/base class for custom processing of archives. This class
 * is used to traverse, read and process archives. {@see FolderExtractor}
 */
public class ArchiveManager implements Closeable {
	protected File target = null;
	protected ProgressMonitor listener = null;
	protected NullResultTask progressTask = null;

	public ArchiveManager(ProgressMonitor listener) {
		this(null,listener);
	}

	public ArchiveManager(File target, ProgressMonitor listener) {
		this.target = target;
		this.listener = listener;
		// Created once and reused by every accepts call.
		progressTask = new ProgressTask(this,listener);
	}

	public boolean processStream(File parent, String name, InputStream input) {
		return false;
	}

	public boolean processEntry(File parent, String name) {
		return false;
	}

	public void finish(boolean completed) {
	}

	public File getTarget() {
		return target;
	}

	/**
	 * A null listener accepts everything. Otherwise the parent file is judged when present; if it
	 * is null, a File built from the entry name is judged instead.
	 */
	public boolean accepts(File parent, String name) {
		progressTask.execute();
		return listener == null || (parent != null ? listener.accept(parent) : listener.accept(new File(name)));
	}

	@Override
	public void close() throws IOException {
	}
	
}
