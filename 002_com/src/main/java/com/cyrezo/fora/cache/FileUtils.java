package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.text2.TextUtils;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static file helpers. Several of them log failures and return null, false or -1 instead of
 * throwing.
 */
public class FileUtils implements IoHelper {

	public static final FileFilter FILE_FILTER = new HiddenFileFilter();
	public static final FileFilter DIRECTORY_FILTER = new NegatedFilter();

	/**
	 * Returns null if reading fails, after logging the exception.
	 */
	public static byte[] computeDigest(File file) {
		byte[] data = null;
		FileInputStream in = null;
		DigestOutputStream out = null;
		try {
			in = new FileInputStream(file);
			out = new DigestOutputStream();
			out.setDigestEnabled(true);
			IoUtils.copy(in, out);
			data = out.getDigest();
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			IoUtils.closeQuietly((Closeable) in);
			IoUtils.closeQuietly((Closeable) out);
		}
		return data;
	}

	/**
	* Copies source file into target file, creating missing parent folders.
	*
	* @param source - The file to copy from
	* @param target - The file to copy into
	*/
	public static void copyFile(File source, File target) {
		// CopyFileTask takes target before source.
		new CopyFileTask(target, source).execute();
	}

	public static void moveFile(File source, File target) {
		new DirectoryCopy(source, target).execute();
	}

	public static void copyFileWithListener(File source, File target, ProgressMonitor observer) {
		// CopyTask takes observer, then target, then source.
		new CopyTask(observer, target, source).execute();
	}

	public static void moveFileWithListener(File source, File target, ProgressMonitor observer) {
		// MoveTask takes target first.
		new MoveTask(target, source, observer).execute();
	}

	public static void mkdirs(File folder) {
		new CreateDirectories(folder).execute();
	}

	public static void mkdirsForParent(File file) {
		File parent = file.getParentFile();
		if (parent != null) {
			mkdirs(parent);
		}
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. Failures are
	 * logged and the walk continues.
	 */
	public static void deleteRecursively(File folder) {
		if (folder == null || !folder.exists()) {
			return;
		} else if (folder.isDirectory()) {
			File[] children = folder.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursively(child);
				}
			}
			if (!folder.delete()) {
				CommonUtils.logExceptionSilently(new IOException("Can't delete directory: " + folder.getAbsolutePath()));
			}
		} else if (folder.isFile()) {
			if (!folder.delete()) {
				CommonUtils.logExceptionSilently(new IOException("Can't delete file: " + folder.getAbsolutePath()));
			}
		}
	}

	/**
	 * True when parent equals child itself. The walk stops at the first path that does not exist,
	 * so a missing child is never matched. File.equals compares abstract paths, so relative and
	 * absolute forms do not match.
	 */
	public static boolean isAncestor(File parent, File child) {
		boolean result = false;
		File curr = child;
		while (curr != null && curr.exists()) {
			if (curr.equals(parent)) {
				result = true;
				break;
			}
			curr = curr.getParentFile();
		}
		return result;
	}

	/**
	 * Case-insensitive suffix match, so "x.TXT" matches "txt" even without the dot. Non-File
	 * values are matched on toString.
	 */
	public static boolean hasExtension(Object value, String[] extensions) {
		boolean result = false;
		if (value != null) {
			String name = null;
			if (value instanceof File) {
				name = ((File) value).getName();
			}
			if (name == null) {
				name = value.toString();
			}
			name = StringUtils.toLower(name);
			for (String e : extensions) {
				if (name.endsWith(StringUtils.toLower(e))) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public static FileFilter newFilter(String[] include, String[] exclude, boolean files, boolean folders) {
		return new FileSelector(files, folders, include, exclude);
	}

	public static String describePath(File file) {
		String ARROW = " \u25B6 ";
		// Pattern.quote is needed because a backslash separator is a regex escape character.
		return TextUtils.join(file.getAbsolutePath().split(Pattern.quote(System.getProperty("file.separator"))), ARROW);
	}

	/**
	 * Returns only regular files. The filter is applied to files, and every directory is descended
	 * into regardless.
	 */
	public static File[] listFilesRecursive(File root, FileFilter filter) {
		ArrayList files = new ArrayList(32);
		if (root != null && root.exists()) {
			if (root.isDirectory()) {
				File[] children = root.listFiles();
				if (children != null) {
					for (File child : children) {
						Collections.addAll(files, listFilesRecursive(child, filter));
					}
				}
			} else if (root.isFile() && (filter == null || filter.accept(root))) {
				files.add(root);
			}
		}
		return (File[]) files.toArray(new File[files.size()]);
	}

	/**
	 * Splits on both '/' and '\', skips empty segments and puts separator before each word.
	 * Example: ("a//b\\c", ".") gives ".a.b.c"; a string made only of separators gives "".
	 */
	public static String joinWithSeparator(String element, String separator) {
		String result = "";
		char[] chars = element.toCharArray();
		StringBuilder word = new StringBuilder(element.length());
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			boolean isSeparator = (c == '/' || c == '\\');
			if (!isSeparator) {
				word.append(c);
			}
			if ((isSeparator || (i == chars.length - 1)) && word.length() != 0) {
				result += separator + word.toString();
				word.delete(0, word.length());
			}
		}
		return result;
	}

	/**
	* Creates a file relative to base directory using given names.
	*/
	public static File resolvePath(File base, String[] names) {
		File parent = base;
		for (String item : names) {
			parent = new File(parent, item);
		}
		return parent;
	}

	/**
	* Returns a unique name based on the given file.
	*/
	public static File uniqueSiblingName(File file) {
		// Numbering starts at 1 and the plain name is never tried. Example: "report.txt" gives
		// "report (1).txt", then "report (2).txt". Only names of the same kind count as taken.
		boolean isFolder = file.isDirectory();
		File parent = file.getParentFile();
		String base = stripExtension(file.getName());
		String ext = extensionOrDefault(file.getName(), null);
		int count = 0;
		File result = null;
		do {
			count += 1;
			result = new File(parent, base + " (" + count + ")" + ((ext != null) ? ext : ""));
		} while (isFolder ? result.isDirectory() : result.isFile());
		return result;
	}

	/**
	* Returns an new unique name for the given key.
	*
	* @param parent - The parent folder.
	* @param key - The input name to hash.
	* @return File reference to the new name.
	*/
	public static File uniqueFileName(File parent, String key) {
		// Each retry hashes the previous hash, so the same key always produces the same sequence
		// of candidates.
		File result = null;
		String curr = key;
		do {
			curr = StringUtils.md5Hex(curr);
			result = new File(parent, curr);
		} while (result.isFile());
		return result;
	}

	/**
	* Returns file extension.
	*
	* @param text input file name.
	* @param defaultExtension default extension, if no extension was found.
	* @return file extension for given file name.
	*/
	public static String extensionOrDefault(String text, String defaultExtension) {
		// The extension includes the dot and comes from the last dot, so "a.tar.gz" gives ".gz".
		int index = text.lastIndexOf(".");
		return (index != -1) ? text.substring(index) : defaultExtension;
	}

	/**
	* Appends suffix to input file name.
	*
	* @param file input file.
	* @param suffix file name suffix.
	* @return new file with appended suffix.
	*/
	public static File appendSuffix(File file, String suffix) {
		return new File(file.getParent(), file.getName() + suffix);
	}

	/**
	* Strips extension from file name if exist.
	*
	* @param file input file.
	* @return new file without extension.
	*/
	public static File withoutExtension(File file) {
		return new File(file.getParent(), stripExtension(file.getName()));
	}

	/**
	* Strips extension from given file name.
	*
	* @param text file name to strip extension from.
	* @return new file name without extension.
	*/
	public static String stripExtension(String text) {
		// "a.tar.gz" gives "a.tar", and ".cfg" gives "".
		int index = text.lastIndexOf(".");
		return (index != -1) ? text.substring(0, index) : text;
	}

	/**
	* Replaces the extension of given file with suffix.
	*
	* @param file input file to append suffix to.
	* @param suffix suffix to append to given file.
	* @return new file with appended suffix.
	*/
	public static File renameWithSuffix(File file, String suffix) {
		// The suffix must carry its own dot: ("a.txt", ".md") gives "a.md".
		return appendSuffix(new File(file.getParent(), stripExtension(file.getName())), suffix);
	}

	/**
	* Returns relative path for given file.
	*
	* @param file file to compute path for.
	* @param ext include extension, or not.
	* @return relative path for given file.
	*/
	public static String pathName(File file, boolean ext) {
		File parent = file.getParentFile();
		// Keeps only the immediate parent's name: "/x/y/z.txt" gives "y" + separator + "z.txt".
		String name = (parent == null) ? file.getName() : (parent.getName() + File.separator + file.getName());
		return (ext) ? name : stripExtension(name);
	}

	/**
	* Returns relative names for given files.
	*
	* @param files array of files.
	* @param ext include extension, or not.
	* @return string array of relative names.
	*/
	public static String[] pathNames(File[] files, boolean ext) {
		String[] result = new String[files.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = pathName(files[i], ext);
		}
		return result;
	}

	/**
	 * False as soon as any directory in the tree lists more than 1024 entries. Files and missing
	 * paths count as small.
	 */
	public static boolean isSmallTree(File file) {
		if (!file.exists() || file.isFile()) {
			return true;
		} else if (file.isDirectory()) {
			String[] names = file.list();
			int fileCount = (names != null) ? names.length : 0;
			if (fileCount > 1024) {
				return false;
			}
			File[] children = file.listFiles();
			if (children != null) {
				for (File f : children) {
					if (!isSmallTree(f)) {
						return false;
					}
				}
			}
			return true;
		}
		return true;
	}

	/**
	* Computes size of input file.
	*
	* @param file input file to compute size for.
	* @return input file size, in bytes.
	*/
	public static long sizeOf(File file) {
		// -1 signals failure, for example a tree that computeSize rejects as too large.
		try {
			return computeSize(file);
		} catch (Exception e) {
			CommonUtils.logException(e);
		}
		return -1L;
	}

	/**
	* Computes size of input file.
	*
	* @param file input file to compute size for.
	* @return input file size, in bytes.
	*/
	public static long computeSize(File file) {
		return new FileSizeTask(file).executeLong(new Object[0]);
	}

	/**
	* Returns a path relative to given file.
	*
	* @param root root file.
	* @param file input file.
	* @return relative path to root file.
	*/
	public static String relativePath(File root, File file) {
		// Returns null when root is not an ancestor of file, and "/" when they are equal. Example:
		// root /a and file /a/b/c give "/b/c".
		StringBuilder path = new StringBuilder();
		File curr = file;
		while (!root.equals(curr)) {
			path.insert(0, "/" + curr.getName());
			curr = curr.getParentFile();
			if (curr == null) {
				return null;
			}
		}
		String result = path.toString();
		return result.startsWith("/") ? result : "/" + result;
	}

	/**
	* Reads text file using default character encoding.
	*
	* @param file input file to read.
	* @return text content, or null on errors.
	*/
	public static String readText(File file) {
		return readText(file, StringUtils.CHARSET);
	}

	/**
	* Reads text file using given character encoding.
	* @param file input file to read.
	* @param charset character encoding for the text.
	* @return text content, or null on errors.
	*/
	public static String readText(File file, String charset) {
		return new ReadTextTask(file, charset).executeString(new Object[0]);
	}

	/**
	* Writes text to file using default character encoding.
	*
	* @param text text to write,
	* @param file output file.
	* @return true on successful write, or false.
	*/
	public static boolean writeText(String text, File file) {
		return writeText(text, file, StringUtils.CHARSET);
	}

	/**
	* Writes text to file using given character encoding.
	*
	* @param text text to write,
	* @param file output file.
	* @param charset character encoding for the output text.
	* @return true on successful write, or false.
	*/
	public static boolean writeText(String text, File file, String charset) {
		return new WriteTextTask(file, charset, text).executeBoolean(new Object[0]);
	}

	/**
	* Deletes oldest files in folder, until there is less than given number of files.
	*
	*
	* @param folder parent folder.
	* @param limit maximum number of files in folder.
	*/
	public static void trimFiles(File folder, int limit) {
		// Each pass deletes the regular file with the oldest lastModified. Directories count
		// toward limit but are never chosen. The loop stops when no file is left or a delete
		// fails, after one deleteRecursively attempt.
		while (folder.list().length > limit) {
			File[] files = folder.listFiles();
			if (files == null) {
				break;
			}
			long min = Long.MAX_VALUE;
			int minIndex = -1;
			for (int i = 0, n = files.length; i < n; i++) {
				File file = files[i];
				if (file.isFile() && file.lastModified() < min) {
					min = file.lastModified();
					minIndex = i;
				}
			}
			if (minIndex == -1) {
				break;
			}
			File item = files[minIndex];
			if (!item.delete()) {
				deleteRecursively(item);
				break;
			}
		}
	}

	public static boolean isAudioName(String name) {
		// ENGLISH keeps lowercasing independent of the default locale, which matters for letters
		// like the Turkish dotted I.
		name = name.toLowerCase(Locale.ENGLISH);
		return (name.endsWith(".wav") ||
				name.endsWith(".mp3") ||
				name.endsWith(".m4a") ||
				name.endsWith(".amr") ||
				name.endsWith(".ogg") ||
				name.endsWith(".oga"));
	}

	public static boolean isVideoName(String name) {
		name = name.toLowerCase(Locale.ENGLISH);
		return (name.endsWith(".avi") ||
				name.endsWith(".mpg") ||
				name.endsWith(".mpeg") ||
				name.endsWith(".mp4") ||
				name.endsWith(".ogv"));
	}

}
