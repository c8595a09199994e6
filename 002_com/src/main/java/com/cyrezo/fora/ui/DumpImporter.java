/*
 * Imports a wiki dump in three streaming passes over the file and reports entries through the
 * listener. The first pass runs only when the file name matches an archive format: it decompresses
 * the whole file just to count bytes, which gives the total for progress; a plain file uses its
 * length. A temporary database is then filled with templates and modules, and a final pass renders
 * articles against it. The database is deleted afterwards, on success as well as on failure, and
 * any failure is rethrown wrapped.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.ThrowableWrapper;
import com.cyrezo.fora.dictionary3.ArchiveReader;
import com.cyrezo.fora.dictionary3.DumpParser;
import com.cyrezo.fora.dictionary3.EntryListener;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;

import java.io.Closeable;
import java.io.File;

/**
 * Implements archive reader interface.
 */
class DumpImporter implements ArchiveReader
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Create importer.
     */
    DumpImporter(FXAppHost host)
    {
        this.host = host;
    }

    /**
     * Read.
     */
    @Override
    public void read(File wikiFile, EntryListener listener, ProgressMonitor monitor)
    {
        WikiDB db = null;
        Exception failure = null;
        // All imports share the WikiDB folder; one database lives there for each dump file name.
        File tempPath = CommonUtils.getFile("WikiDB");
        File dbPath = new File(tempPath, wikiFile.getName());
        LimitedInputStream size = null;
        LimitedInputStream parse = null;
        LimitedInputStream render = null;

        if (dbPath.exists())
        {
            // A leftover database with the same name is not reused; a sibling name is chosen.
            dbPath = FileUtils.uniqueSiblingName(dbPath);
        }

        try
        {
            long dumpSize;

            if (ArchiveFormats.findFormat(wikiFile.getName()) != null)
            {
                monitor.onMessage(MainController.getInstance().getString("option_import_indexer_calculating_size"));
                size = LimitedInputStream.wrap(ArchiveFormats.openArchiveStream(wikiFile));
                DigestOutputStream target = new DigestOutputStream();
                // The digest stream only counts the decompressed bytes; its total becomes dumpSize
                // for both later passes.
                IoUtils.copy(size, target, 3, monitor);
                dumpSize = target.getCount();
            }
            else
            {
                dumpSize = wikiFile.length();
            }

            db = new WikiDB(dbPath);
            monitor.onMessage(MainController.getInstance().getString("option_import_indexer_preparing_database"));
            parse = LimitedInputStream.wrap(ArchiveFormats.openArchiveStream(wikiFile));
            // Templates must be stored before rendering starts, because the render pass looks them
            // up in this same db.
            new DumpParser(parse, dumpSize, new TemplateFilter(this, db), monitor).parse();
            monitor.onMessage(MainController.getInstance().getString("option_import_indexer_rendering_and_indexing"));
            render = LimitedInputStream.wrap(ArchiveFormats.openArchiveStream(wikiFile));
            new DumpParser(render, dumpSize, new ArticleRenderer(this, db, listener), monitor).parse();
        }
        catch (Exception ex)
        {
            // The error is logged here and kept until cleanup finishes, then rethrown after the
            // finally block.
            CommonUtils.logException(ex);
            failure = ex;
        }
        finally
        {
            // Each stream is closed quietly even if it was never opened, and dbPath is deleted
            // whether or not the import succeeded.
            IoUtils.closeQuietly(db);
            IoUtils.closeQuietly((Closeable) size);
            IoUtils.closeQuietly((Closeable) parse);
            IoUtils.closeQuietly((Closeable) render);
            FileUtils.deleteRecursively(dbPath);
        }

        if (failure != null)
        {
            throw new ThrowableWrapper(failure);
        }
    }
}
