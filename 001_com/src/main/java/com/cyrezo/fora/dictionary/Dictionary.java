package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.CorruptedException;
import com.cyrezo.fora.dict.Importer;
import com.cyrezo.fora.format2.FormatHelper;
import com.cyrezo.fora.format2.MarkupFormat;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.files.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/** Dictionary file set. */
public class Dictionary implements Importer, Closeable
{
	/** Unique id. */
    protected long id = -1L;

	/** Dictionary main file. */
	private File file;

	/** Dictionary name. */
	public String name;

	/** Dictionary description. */
	public String description;

	/** Source language code. */
	public Locale sourceLocale;

	/** Target language code. */
	public Locale targetLocale;

	/** Dictionary volume count. */
	public int volumeCount;

    /** Content format as a string constant. */
    public String contentFormat;

    /** Whether keep dictionary volumes open. */
    private boolean keepVolumesOpen;

    /** Articles count. */
    public int articleCount;

    /** Volumes. */
    private DictionaryVolume[] volumes;

	/** Content format. */
	private MarkupFormat format = null;

	/**
	 * Creates the instance.
	 * @param file dictionary ".props" file
	 * @param keepVolumesOpen whether keep volumes open
	 */
	public Dictionary(final File file, final boolean keepVolumesOpen)
	{
		this.file = file;
		this.keepVolumesOpen = keepVolumesOpen;

		// If parsing fails partway, fields not yet read keep their defaults. For example,
		// volumeCount stays 0, giving no volumes.
		final PropertyList uuid = PropertyList.load(file);
		loadProperties(uuid);

		this.volumes = new DictionaryVolume[volumeCount];

		// Limits the number of keeping volumes open
		this.keepVolumesOpen = keepVolumesOpen && volumeCount <= 10;

		// Volume directories sit beside the props file, numbered from Vol-1.
		for (int i = 0; i < volumes.length; i++)
		{
			final File volDir = new File(file.getParentFile(), "Vol-" + (i + 1));
			volumes[i] = new DictionaryVolume(volDir.getAbsolutePath(), this.keepVolumesOpen);
		}
	}

    /**
     * Checks whether all volumes are "ready" to be used (opened)
     * when volumes are kept open.
     * @return whether all volumes are opened
     */
    public boolean areVolumesReady()
    {
        // When volumes are not kept open, this always reports ready.
        if (keepVolumesOpen)
        {
            for (final DictionaryVolume volume : volumes)
            {
                if (!volume.isOpen())
                {
                    return false;
                }
            }
        }
        return true;
    }

	/**
	 * Returns the dictionary file.
	 * @return dict file
	 */
	public File getFile()
	{
		return file;
	}
	
	/**
	 * Returns the dictionary data set.
	 * @return array of <code>Volume</code>
	 */
	public DictionaryVolume[] getVolumes()
	{
		// This returns the internal array itself.
		return volumes;
	}

	/**
	 * Picks one volume at random and returns a random key of it.
	 */
	public String getRandomWord()
	{
		return volumes[CommonUtils.getRandom().nextInt(volumes.length)].getMetadata();
	}

	/**
	 * Returns the flat name.
	 * @return name
	 */
	public String getName2()
	{
		return name;
	}

	/**
	 * With appendPair set this gives, for example, "Name - en > de".
	 */
	public String getTitle(final boolean appendPair)
    {
        return appendPair ? (name + " - " + getLanguagePair()) : name;
    }

	/**
	 * Gets description text.
	 * @return description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns the article count.
	 * @return article count
	 */
	public int getArticleCount()
	{
		return articleCount;
	}

    /**
     * Returns the volume count.
     * @return volume count
     */
    public int getVolumeCount()
    {
        return volumeCount;
    }

    /**
     * Returns the content format.
     * @return format
     */
    public MarkupFormat getFormat()
    {
        // The format is built once. Later changes to contentFormat have no effect on it.
        if (format == null)
        {
            format = MarkupFormat.createFormat(contentFormat);
        }
        return format;
    }

	/**
	 * Converts to a property list.
	 * @return properties
	 */
	public PropertyList toProperties()
	{
		// Only language codes are written, so any country part of the locales is lost. The keys
		// match those read in loadProperties.
		final PropertyList pl = new PropertyList();
		pl.storeString("Identifier", String.valueOf(id));
		pl.storeString("Name", name);
		pl.storeString("Description", description);
		pl.storeString("SourceLanguage", sourceLocale.getLanguage());
		pl.storeString("TargetLanguage", targetLocale.getLanguage());
		pl.storeString("VolumeCount", String.valueOf(volumeCount));
		pl.storeString("ContentFormat", contentFormat);
		pl.storeString("ArticleCount", String.valueOf(articleCount));
		return pl;
	}

	/**
	 * Read dictionary descriptor.
	 * @param props ".props" file
	 * @return <code>true</code> if OK
	 */
	public boolean loadProperties(final PropertyList props)
	{
		try
		{
		    // A missing Identifier gives -1. Malformed numbers throw and are caught below, which
		    // returns false.
		    id = Long.parseLong(props.lookupString("Identifier", "-1"));
			name = props.lookupString("Name",
					MainController.getInstance().getString("no_name"));
			description = props.lookupString("Description", "");
			sourceLocale = new Locale(props.lookupString("SourceLanguage", "en"));
			targetLocale = new Locale(props.lookupString("TargetLanguage", "en"));
			volumeCount = Integer.parseInt(props.lookupString("VolumeCount", "1"));
			contentFormat = props.lookupString("ContentFormat", "Text");
		    articleCount = Integer.parseInt(props.lookupString("ArticleCount", "0"));
			return true;
		}
		catch (final Exception e)
		{
			CommonUtils.logException(e);
			return false;
		}
	}

    /** Closes all volumes if they are kept open. */
    @Override
    public void close()
    {
        // Volumes are closed here only when they are kept open.
        if (keepVolumesOpen)
        {
            for (final DictionaryVolume volume : volumes)
            {
                volume.close();
            }
        }
    }

    /** Deletes everything. */
	public void delete()
	{
        // Volumes are deleted first, then the whole directory, including the props file.
        for (final DictionaryVolume volume : volumes)
        {
            volume.delete();
        }

        FileUtils.deleteRecursively(getDirectory());
	}

	/**
	 * Gets the dictionary data files.
	 * @return data files
	 */
	public File[] getDataFiles()
	{
		// Only the plain .data names are listed, so compressed .dz files are never returned.
		final String[] names = new String[] {"dict.data", "ext.data", "text.data"};

		// There are 3 resource files in each volume
		final ArrayList dataFiles = new ArrayList(3 * volumes.length);

		// Adds existing data files
		for (final DictionaryVolume vol : volumes)
		{
			for (final String name : names)
			{
				final File dataFile = new File(vol.getDictIndexFile().getParentFile(), name);
				if (dataFile.isFile())
				{
					dataFiles.add(dataFile);
				}
			}
		}

		return (File[]) dataFiles.toArray(new File[0]);
	}

	/**
	 * Returns the dictionary directory.
	 * @return directory
	 */
    public File getDirectory()
    {
        return file.getParentFile();
    }

	/**
	 * Returns the key index file.
	 * @return keys index
	 */
	public File getKeysFile()
	{
		return new File(getDirectory(), "Keys.index");
	}

	public long getId()
	{
		return id;
	}

	/**
	 * Gets a list of source and target languages.
	 * @return list
	 */
	public Locale[] getLocales()
	{
		return new Locale[]{sourceLocale, targetLocale};
	}

	/**
	 * Determines if dictionary is complete, i.e. no resources missing.
	 * @return <code>true</code> if complete
	 */
	public boolean isComplete()
	{
		for (final DictionaryVolume vol : volumes)
		{
			// Every volume must pass. With no volumes, this returns true.
			if (!DictionaryVolume.hasIndexFiles(vol.getDictIndexFile().getParent(), DictionaryVolume.textFiles))
			{
			    return false;
			}
		}
		return true;
	}

    /** {@inheritDoc} */
    public int hashCode()
    {
        int result = (int) (id ^ (id >>> 32));
        return result;
    }

    /**
	 * Gets a string format source > target languages of the dictionary.
	 * @return string format source > target languages
	 */
	public String getLanguagePair()
	{
		return sourceLocale.getLanguage() + " > " + targetLocale.getLanguage();
	}

	/** {@inheritDoc} */
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Dictionary dictionary = (Dictionary) o;

        // Equality depends on the identifier alone.
        if (getId() != dictionary.getId()) return false;

        return true;
    }

	/**
	 * Looks up a keyword in the dictionary volumes and renders the article.
	 * @param dict dictionary
	 * @param keyword word or phrase
	 * @param helper content format helper
	 * @return translated text
	 */
	public static String translate(final Dictionary dict, final String keyword,
			final FormatHelper helper)
	{
		for (final DictionaryVolume vol : dict.getVolumes())
		{
			// Volumes are searched in order, and the first one that returns a result wins.
			final Hit result = vol.lookup(new String[]{keyword}, 1);
			if (result != null)
			{
				String abbr = result.text;
				final MarkupFormat formatter = dict.getFormat();
				final String hint = LookupServer.renderHint(formatter, helper, abbr);
				final String article = formatter.format(abbr, result.word, helper);
				return hint + article;
			}
		}
		// Returns null when no volume has the keyword.
		return null; // Not found
	}

    /**
     * Loads dictionary files from a dictionary directory.
     * @param location path of the dictionary data
     * @return the dictionary
     * @throws CorruptedException if a required file is missing
     */
    public static Dictionary load(final String location)
    {
        final String name = new File(location).getName();
        // The directory name prefixes every error, as in "MyDict: Keys.index file missing".
        final String prefix = name + ": ";

        final File dictPropFile = new File(location, "Main.props");
        if (!dictPropFile.isFile())
        {
            throw new CorruptedException(prefix + "Main.props file missing");
        }

        // Count how many volumes in properties file
        final PropertyList props = PropertyList.load(dictPropFile);
        // A non-numeric VolumeCount throws NumberFormatException out of load.
        final int nVolumes = Integer.parseInt(props.getString("VolumeCount", "1"));
        for (int i = 0; i < nVolumes; i++)
        {
            final File volumeDir = new File(location, "Vol-" + (i + 1));
            final File lookupFile = new File(volumeDir, "dict.index");
            final File dataFile = new File(volumeDir, "dict.data");
            final File dataFileZ = new File(volumeDir, "dict.data.dz");
            // Each volume needs its index plus either the plain or the .dz data file.
            if (!lookupFile.isFile() || (!dataFile.isFile() && !dataFileZ.isFile()))
            {
                throw new CorruptedException(prefix +
                        "dict.index/dict.data files missing (in " + volumeDir.getName() + ")");
            }

            final File lookup2File = new File(volumeDir, "ext.index");
            final File data2File = new File(volumeDir, "ext.data");
            final File data2FileZ = new File(volumeDir, "ext.data.dz");
            if (!lookup2File.isFile() || (!data2File.isFile() && !data2FileZ.isFile()))
            {
                throw new CorruptedException(prefix +
                        "ext.index/ext.data files missing (in " + volumeDir.getName() + ")");
            }
        }

        final File keysFile = new File(location, "Keys.index");
        if (!keysFile.isFile())
        {
            throw new CorruptedException(prefix + "Keys.index file missing");
        }

        // A loaded dictionary never keeps its volumes open.
        Dictionary dict = new Dictionary(dictPropFile, false);
		return dict;
	}

    /**
     * Finds a dictionary by its identifier.
     * @param dictionaries list of dictionaries to look up
     * @param id unique dictionary identifier
     * @return found dictionary object, otherwise <code>null</code>
     */
    public static Dictionary findById(final Dictionary[] dictionaries, final long id)
    {
        for (final Dictionary dict : dictionaries)
        {
            // The first match is returned. Id -1 matches any dictionary whose props lack an
            // Identifier.
            if (dict.getId() == id)
            {
                return dict;
            }
        }
        return null;
    }

    /**
     * Generates a new identifier.
     * @return new identifier
     */
    public static int newId()
    {
        return Math.abs(CommonUtils.getRandom().nextInt());
    }

    /**
     * Changes the dictionary identifier to a new one.
     * @param propFile Main.props file
     */
    public static void resetId(final File propFile)
    {
        final PropertyList props = PropertyList.load(propFile);
        final int uid = newId();
        props.putString("Identifier", String.valueOf(uid));
        // Only the file changes; Dictionary objects already in memory keep the old id.
        PropertyList.save(propFile, props);
    }

    /**
     * Creates a dictionary comparator.
     * @param grouping grouping by language
     * @param invertOrder invert the primary order
     * @return dictionary comparator
     */
    public static Comparator comparator(final boolean grouping, final boolean invertOrder)
    {
        return new DictionaryComparator(grouping, invertOrder);
    }

}
