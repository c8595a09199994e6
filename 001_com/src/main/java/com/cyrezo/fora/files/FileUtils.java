/*
 * Static file helpers for copying, moving, creating and deleting trees, for sizing and digesting,
 * for reading and writing text, and for names and path conversions. Copying, moving, directory
 * creation, sizing and text reading and writing each hand the work to a small task class in this
 * package and call invoke. Those tasks call back into these helpers for each child, so recursion
 * alternates between FileUtils and the tasks. The shared FileFilter constants hold no state, and
 * the later two are built from the earlier ones.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.cache.IoHelper;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.Archives;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.OperatingSystem;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.Codecs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import org.apache.commons.codec.binary.Base64;

public class FileUtils implements IoHelper {
	public static final FileFilter HIDDEN_FILTER = new HiddenFileFilter();
	public static final FileFilter VISIBLE_FILTER = new NotHiddenFileFilter();
	public static final FileFilter RES_CACHE_FILTER = new ResCacheFileFilter();
	public static final FileFilter NON_CACHE_VISIBLE_FILTER = new VisibleNonCacheFilter();
	
	/**
	 * Used by stripArchiveExtensions for the outer archive suffix, after COMPRESSION_EXTENSIONS
	 * has been tried.
	 */
	private static String[] ARCHIVE_EXTENSIONS =
		{".tar", ".iso", ".zip", ".zipx", ".7z", ".cab", ".lha", ".lzh", ".rar", ".xar", ".pkg", ".xip", ".tgz", ".tbz", ".txz"};

	private static String[] COMPRESSION_EXTENSIONS =
		{".gz", ".bz2", ".z", ".lzma", ".lz", ".xz", ".lz4", ".lzo", ".zst"};

	/**
	 * Entries line up by index with AUDIO_EXTENSIONS.
	 */
	public static final String[] AUDIO_MIME_TYPES =
		{"audio/mpeg","audio/wav","audio/ogg","audio/webm","audio/mp4","audio/aac","audio/flac"};
	public static final String[] AUDIO_EXTENSIONS =
		{".mp3",".wav",".ogg",".webm",".m4a",".aac",".flac"};
	public static final String[] VIDEO_EXTENSIONS =
		{".mpg",".mpeg",".mp4",".avi",".ogv"};
	
	/**
	 * Streams the file through a DigestOutputStream with the digest enabled and returns that
	 * digest; any failure is logged and yields null, and both streams are closed either way.
	 */
	public static byte[] computeDigest(File file) {
		byte[] result = null;
		FileInputStream in = null;
		DigestOutputStream out = null;
		try {
			in = new FileInputStream(file);
			out = new DigestOutputStream();
			out.enableDigest(true);
			IoUtils.copy(in, out);
			result = out.getDigest();
		}
		catch (Exception e) {
			CommonUtils.logException(e);
		}
		finally {
			IoUtils.closeQuietly((Closeable) in);
			IoUtils.closeQuietly((Closeable) out);
		}
		return result;
	}

	/**
	 * The task constructor takes the destination first, the reverse of this method's order.
	 */
	public static void copyFile(File source, File destination) {
		new CopyFileTask(destination, source).invoke();
	}
	
	public static void copyDirectory(File source, File destination) {
		new CopyDirectoryTask(source, destination).invoke();
	}

	/**
	 * Copies source, whether a file or a directory, into destination under its own name; listener
	 * may be null.
	 */
	public static void copyToDirectoryWithProgress(File source, File destination, ProgressMonitor listener) {
		new CopyToDirectoryTask(listener, destination, source).invoke();
	}

	public static void moveToDirectoryWithProgress(File source, File destination, ProgressMonitor listener) {
		new MoveToDirectoryTask(destination, source, listener).invoke();
	}

	public static void createDirectories(File directory) {
		new CreateDirectoryTask(directory).invoke();
	}
	
	/**
	 * Creates the directory that will hold file, not file itself.
	 */
	public static void createParentDirectories(File file) {
		createDirectories(file.getParentFile());
	}

	/**
	 * Children are deleted first because File.delete only removes empty directories; failures are
	 * logged silently rather than thrown, and a null or missing file is a no-op.
	 */
	public static void deleteRecursively(File file) {
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children) deleteRecursively(child);
				}
				if (!file.delete()) CommonUtils.logExceptionSilently(new IOException("Can't delete directory: " + file.getAbsolutePath()));
			}
			else if (file.isFile()) {
				if (!file.delete()) CommonUtils.logExceptionSilently(new IOException("Can't delete file: " + file.getAbsolutePath()));
			}
		}
	}
	
	/**
	 * Walks up from file through getParentFile and returns true when file itself or some ancestor
	 * equals ancestor. The walk stops at the first path that does not exist, so a file not yet
	 * created yields false.
	 */
	public static boolean isAncestorOf(File ancestor, File file) {
		File iter = file;
		while (iter != null && iter.exists()) {
			if (iter.equals(ancestor)) return true;
			iter = iter.getParentFile();
		}
		return false;
	}
	
	/**
	 * Compares lower-cased forms: a File is matched by its name, anything else by toString, and
	 * null gives false. For "Song.MP3" and {".mp3"} this returns true.
	 */
	public static boolean endsWithAny(Object object, String[] extensions) {
		if (object != null) {
			String name = null;
			if (object instanceof File) name = ((File)object).getName();
			if (name == null) name = object.toString();
			// make sure we have lower-case extensions
			String loname = Codecs.toLower(name);
			for (String extension : extensions) {
				if (loname.endsWith(Codecs.toLower(extension))) return true;
			}
		}
		return false;
	}

	/**
	 * The argument order differs from the CustomFileFilter constructor; a null extension list
	 * means no suffix rule.
	 */
	public static FileFilter createFilter(String[] extensions, String[] nonExtensions, boolean acceptFiles, boolean acceptDirs) {
		return new CustomFileFilter(acceptFiles, acceptDirs, extensions, nonExtensions);
	}
	
	public static String getLongPath(File file) {
		return toLongPath(file.getAbsolutePath());
	}
	
	/**
	 * On Windows the extended-length prefix \\?\ is prepended, so C:\a becomes \\?\C:\a; on other
	 * systems the path is returned unchanged.
	 */
	public static String toLongPath(String path) {
		return OperatingSystem.isWindows() ? "\\\\?\\" + path : path;
	}

	/**
	 * Returns only regular files, depth first, with each directory's entries sorted by name
	 * ignoring case. Directories are always descended, and the filter is applied to files alone. A
	 * null or missing start yields an empty array; a start that is a file yields just that file if
	 * it passes.
	 */
	public static File[] listFilesRecursive(File directory, FileFilter filter) {
		ArrayList<File> result = new ArrayList<File>(32);
		if (directory != null && directory.exists()) {
			if (directory.isDirectory()) {
				File[] files = directory.listFiles();
				if (files != null) {
					Arrays.sort(files, new FileNameComparator());
					for (File child : files) Collections.addAll(result, listFilesRecursive(child, filter));
				}
			}
			else if (directory.isFile()) {
				if (filter == null || filter.accept(directory)) result.add(directory);
			}
		}
		return result.toArray(new File[0]);
	}
	
	/**
	 * Splits on both / and \, drops empty segments and puts replacement before each remaining
	 * segment. With "/", "C:\a\\b\" becomes "/C:/a/b", and an empty path gives "". The last-index
	 * check flushes the final segment when the path does not end in a separator.
	 */
	public static String replaceSeparators(String path, String replacement) {
		StringBuilder result = new StringBuilder();
		char[] chars = path.toCharArray();
		StringBuilder text = new StringBuilder(path.length());
		for (int i = 0; i < chars.length; ++i) {
			char c = chars[i];
			boolean isSeparator = c == '/' || c == '\\';
			if (!isSeparator) text.append(c);
			if (isSeparator || i == chars.length - 1) {
				if (text.length() != 0) {
					result.append(replacement).append(text);
					text.delete(0, text.length());
				}
			}
		}
		return result.toString();
	}
	
	/**
	 * Appends parts in order as child names; an empty array returns base.
	 */
	public static File resolvePath(File base, String[] parts) {
		File result = base;
		for (String part : parts) result = new File(result, part);
		return result;
	}
	
	/**
	 * Only an existing path is renamed, but makeUnique tests only for an entry of the same kind,
	 * file or directory.
	 */
	public static File uniqueIfExists(File file) {
		return file.exists() ? makeUnique(file) : file;
	}
	
	/**
	 * Inserts " (n)" before the extension, counting n up from 1 until no entry of the same kind
	 * exists. If "a.txt" and "a (1).txt" are taken, it returns "a (2).txt". A name without a dot
	 * gets no extension appended.
	 */
	public static File makeUnique(File asset) {
		File result;
		boolean isDirectory = asset.isDirectory();
		File parent = asset.getParentFile();
		String name = stripExtension(asset.getName());
		String extension = getExtension(asset.getName(), null);
		int seq = 0;
		do {
			result = new File(parent, name + " (" + ++seq + ")" + (extension != null ? extension : ""));
		} while (isDirectory ? result.isDirectory() : result.isFile());
		return result;
	}

	/**
	 * The name first goes through TextUtils.replaceNonAlphanumeric with '_'. It then tries that
	 * base, then "base (1)", "base (2)" and so on, until no directory of that name exists in
	 * directory.
	 */
	public static String uniqueDirectoryName(String directory, String name) {
		int seq = 1;
		String base = TextUtils.replaceNonAlphanumeric(name, '_');
		String result = base;
		while (new File(directory, result).isDirectory()) result = base + " (" + seq++ + ")";
		return result;
	}
	
	/**
	 * Works like uniqueDirectoryName but tests files and uses a hyphen: "report.txt", then
	 * "report-1.txt", then "report-2.txt". The extension must include its dot.
	 */
	public static String uniqueFileName(String directory, String name, String extension) {
		int seq = 1;
		String base = TextUtils.replaceNonAlphanumeric(name, '_');
		String result = base;
		while (new File(directory, result + extension).isFile()) result = base + "-" + seq++;
		return result + extension;
	}

	/**
	 * Names the child by Codecs.md5Hex of name and, while a file of that name exists, hashes the
	 * previous result again; the same input and directory contents always give the same child.
	 */
	public static File sanitizedChildFile(File parent, String name) {
		File child;
		String tmpName = name;
		do {
			tmpName = Codecs.md5Hex(tmpName);
			child = new File(parent, tmpName);
		} while (child.isFile());
		return child;
	}
	
	/**
	 * Returns from the last dot to the end, dot included: "a.tar.gz" gives ".gz". Without a dot it
	 * returns def.
	 */
	public static String getExtension(String path, String def) {
		// dot matters
		int pos = path.lastIndexOf(".");
		if (pos != -1) return path.substring(pos);
		else return def;
	}

	public static File appendSuffix(File file, String suffix) {
		return new File(file.getParent(), file.getName() + suffix);
	}
	
	public static File stripFileExtension(File file) {
		return new File(file.getParent(), stripExtension(file.getName()));
	}

	/**
	 * Cuts at the last dot: "a.tar.gz" gives "a.tar". Without a dot the path is returned
	 * unchanged.
	 */
	public static String stripExtension(String path) {
		// dot matters
		int pos = path.lastIndexOf(".");
		if (pos != -1) return path.substring(0, pos);
		else return path;
	}

	public static String replaceExtensionPath(String path, String newExt) {
		return replaceExtension(new File(path), newExt).getAbsolutePath();
	}

	/**
	 * newExt replaces the text from the last dot and must carry its own dot: "a.txt" with ".md"
	 * gives "a.md".
	 */
	public static File replaceExtension(File file, String newExt) {
		return appendSuffix(new File(file.getParent(), stripExtension(file.getName())), newExt);
	}

	/**
	 * Compound suffixes are listed ahead of Archives.allExtensions, so "dict.dsl.dz" loses
	 * ".dsl.dz" whole rather than just ".dz". The name is lower-cased before comparing, so listed
	 * suffixes must be lower case; with no match it falls back to stripExtension.
	 */
	public static String stripKnownExtension(String name) {
		// order matters
		ArrayList<String> extensions = new ArrayList<String>(64);
		extensions.add(".idx.gz");
		extensions.add(".dsl.dz");
		extensions.add(".xml.bz2");
		extensions.addAll(Arrays.asList(Archives.allExtensions()));
		for (String extension : extensions) {
			if (Codecs.toLower(name).endsWith(extension)) return name.substring(0, name.length() - extension.length());
		}
		return stripExtension(name);
	}

	/**
	 * Strips at most one compression suffix and then one archive suffix: "data.tar.gz" gives
	 * "data.tar" and then "data", and "data.tgz" gives "data".
	 */
	public static String stripArchiveExtensions(String path) {
		String result = path;
		if (endsWithAny(result, COMPRESSION_EXTENSIONS)) result = stripExtension(result);
		if (endsWithAny(result, ARCHIVE_EXTENSIONS)) result = stripExtension(result);
		return result;
	}

	/**
	 * Keeps one parent level: /x/docs/a.txt becomes docs, File.separator and then a, or a.txt when
	 * retainExtension is true.
	 */
	public static String relativeName(File file, boolean retainExtension) {
		File parent = file.getParentFile();
		String name = parent == null ? file.getName() : parent.getName() + File.separator + file.getName();
		return retainExtension ? name : stripExtension(name);
	}

	public static String[] relativeNames(File[] files, boolean retainExtension) {
		String[] results = new String[files.length];
		for (int i = 0; i < results.length; ++i) results[i] = relativeName(files[i], retainExtension);
		return results;
	}

	/**
	 * Wraps computeSize, turning any exception into a logged error and a result of -1.
	 */
	public static long sizeOf(File file) {
		long result = -1;
		try {
			result = computeSize(file);
		}
		catch (Exception e) {
			CommonUtils.logException(e);
		}
		return result;
	}

	public static long computeSize(File file) {
		return new DirectorySizeTask(file).invokeAsLong();
	}
	
	/**
	 * Builds a /-joined path from parent down to file by walking file's ancestors. Parent /a and
	 * file /a/b/c give "/b/c"; a file equal to parent gives "/"; and the result is null when
	 * parent is not on the chain.
	 */
	public static String relativePathFrom(File parent, File file) {
		StringBuilder result = new StringBuilder();
		File iter = file;
		while (!parent.equals(iter)) {
			result.insert(0, "/" + iter.getName());
			iter = iter.getParentFile();
			if (iter == null) return null;
		}
		String tmp = result.toString();
		return tmp.startsWith("/") ? tmp : "/" + tmp;
	}
	
	/**
	 * Throws IllegalArgumentException carrying path unless path, after canonicalisation, resolves
	 * to destination or below it. So "../x" is refused, and so is any path whose canonical form
	 * cannot be computed.
	 */
	public static void checkWithinDirectory(File destination, String path) {
		boolean within = false;
		try {
			File file = new File(destination, path);
			String target = file.getCanonicalPath();
			String base = destination.getCanonicalPath();
			// the target must be the directory itself or lie below it, not merely share its name prefix
			within = target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch (Exception e) {
			CommonUtils.logException(e);
		}
		if (!within) throw new IllegalArgumentException(path);
	}
	
	/**
	 * Reads the whole file into memory, Base64-encodes it and chooses the image MIME type from the
	 * lower-cased suffix. An unknown suffix or any read error falls through to a plain-text URI
	 * that carries only the file name.
	 */
	public static String toDataUri(File file) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			IoUtils.copyFileTo(file, out);
			String data = Base64.encodeBase64String(out.toByteArray());
			String name = Codecs.toLower(file.getName());
			if (name.endsWith(".png")) return "data:image/png;base64," + data;
			else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "data:image/jpeg;base64," + data;
			else if (name.endsWith(".gif")) return "data:image/gif;base64," + data;
			else if (name.endsWith(".tif") || name.endsWith(".tiff")) return "data:image/tiff;base64," + data;
			else if (name.endsWith(".bmp")) return "data:image/x-ms-bmp;base64," + data;
			else if (name.endsWith(".webp")) return "data:image/webp;base64," + data;
			else if (name.endsWith(".pcx") || name.endsWith(".dcx")) return "data:image/x-pcx;base64," + data;
			else if (name.endsWith(".svg")) return "data:image/svg+xml;base64," + data;
		}
		catch (Exception e) {
			CommonUtils.logException(e);
		}
		return "data:text/plain," + file.getName();
	}

	public static boolean isAudio(String name) {
		return endsWithAny(name, AUDIO_EXTENSIONS);
	}

	public static boolean isVideo(String name) {
		return endsWithAny(name, VIDEO_EXTENSIONS);
	}

	/**
	 * Appends a random cacheId query value, so each call gives a different URL for the same file.
	 */
	public static String toUrlWithCacheId(File file) {
		return toUrl(file) + "?cacheId=" + Math.abs(CommonUtils.getRandom().nextInt());
	}
	
	public static String toUrl(File file) {
		try {
			return file.toURI().toURL().toString();
		}
		catch (Exception e) {
			CommonUtils.logException(e);
			return "file://" + replaceSeparators(file.getAbsolutePath(), "/").replaceAll(" ", "%20");
		}
	}
	
	public static String readText(File file) {
		return readTextWithCharset(file, Codecs.CHARSET_NAME);
	}
	
	/**
	 * Reads the file's text in the given charset; returns null on error.
	 */
	public static String readTextWithCharset(File file, String charset) {
		return new ReadTextTask(file, charset).invokeAsString();
	}
	
	public static void writeText(String text, File file) {
		writeTextWithCharset(text, file, Codecs.CHARSET_NAME);
	}

	public static void writeTextWithCharset(String text, File file, String charset) {
		new WriteTextTask(file, charset, text).invoke();
	}
	
	/**
	 * Deletes the regular file with the oldest modification time, again and again, until the
	 * directory holds at most maxFileCount entries. Directories count toward the total but are
	 * never chosen; with maxFileCount 2 and four files, the two oldest are removed. The loop stops
	 * when no regular file remains or when delete fails; deleteRecursively is then tried once, so
	 * the loop cannot spin on the same entry. requireNonNull throws NullPointerException when the
	 * directory cannot be listed.
	 */
	public static void deleteOldestFiles(File directory, int maxFileCount) {
		while (Objects.requireNonNull(directory.list()).length > maxFileCount) {
			File[] files = directory.listFiles();
			if (files == null) break;
			long minTime = Long.MAX_VALUE;
			int minIndex = -1;
			for (int i = 0; i < files.length; ++i) {
				File file = files[i];
				if (file.isFile() && file.lastModified() < minTime) {
					minTime = file.lastModified();
					minIndex = i;
				}
			}
			if (minIndex == -1) break;
			File oldest = files[minIndex];
			if (!oldest.delete()) {
				deleteRecursively(oldest);
				break;
			}
		}
	}
}
