/*
 * Stores each page as a text file named by the MD5 hex of its page name, so any name, slashes
 * included, maps to one flat file name. close has nothing to release.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Templates and modules of a wiki dump, one file per page in a folder.
 */
class WikiDB implements Closeable
{
    final File folder;

    WikiDB(File folder) throws IOException
    {
        this.folder = folder;
        // Construction fails if the folder is neither present nor creatable.
        if (!folder.isDirectory() && !folder.mkdirs())
        {
            throw new IOException(folder.getAbsolutePath());
        }
    }

    void insertTopic(TopicData topic) throws IOException
    {
        if (!FileUtils.writeText(topic.content, topicFile(topic.name)))
        {
            throw new IOException(topic.name);
        }
    }

    /**
     * Null when the page was not stored.
     */
    String getContent(String name)
    {
        File file = topicFile(name);
        return file.isFile() ? FileUtils.readText(file) : null;
    }

    private File topicFile(String name)
    {
        // The same name always hashes to the same file, so getContent finds what insertTopic wrote
        // under that name.
        return new File(this.folder, StringUtils.md5Hex(name));
    }

    @Override
    public void close()
    {
    }
}
