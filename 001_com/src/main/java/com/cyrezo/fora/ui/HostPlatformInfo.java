/*
 * Describes the running host environment through the disk-item interface, as a read-only item. Its
 * name is a data folder, its second path is the user's home, its size and modified values are heap
 * figures, its owner is a version summary, and its tags are drive roots on Windows. openPath
 * launches a platform command for a folder or a file. When no command applies, it hands the path
 * to the JavaFX host services instead.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.DiskItem;
import com.cyrezo.fora.util.ErrorReporter;
import com.cyrezo.fora.util.Platform2;

import java.io.File;
import java.util.ArrayList;

final class HostPlatformInfo extends DiskItem
{
    final FXAppHost host;

    HostPlatformInfo(FXAppHost host)
    {
        this.host = host;
    }



    @Override
    public int getType()
    {
        return 1;
    }

    /**
     * On macOS this is a fixed folder under Library/Application Support in the home directory.
     * Elsewhere it is the parent of the code location, so a jar at /opt/app/app.jar gives
     * /opt/app. It falls back to the home directory when getCodeLocation returns null.
     */
    @Override
    public String getName()
    {
        String location = getCodeLocation();
        return Platform2.isMac() ? new File(System.getProperty(
            "user.home"), "Library/Application Support/Alpus").getAbsolutePath() : (
            (location != null) ? new File(location).getParent() :
            System.getProperty("user.home"));

    }

    @Override
    public String getPath2()
    {
        return System.getProperty("user.home");
    }

    @Override
    public String getMimeType()
    {
        return null;
    }

    /**
     * Returns one absolute root path per drive, such as C:\, but only on Windows. Other systems,
     * and any failure while listing, give null.
     */
    @Override
    public String[] getTags()
    {
        if (Platform2.isWindows())
        {
            try
            {
                File[] roots = File.listRoots();
                ArrayList a = new ArrayList(roots.length);
                for (File root: roots)
                {
                    a.add(root.getAbsolutePath());

                }
                return (String[])a.toArray(new String[0]);

            }
            catch (Exception e)
            {
                ErrorReporter.report(e);
                return null;

            }
        }
        else return null;
    }

    @Override
    public String getOwner()
    {
        // Builds two lines: "JRE v" plus the Java version, then the OS name, "v" plus the OS
        // version, and the architecture.
        String value = "";
        value += "JRE v" + System.getProperty("java.version") + '\n';
        value += System.getProperty("os.name") + " v" +
            System.getProperty("os.version") +
            " " + System.getProperty("os.arch");
        return value;
    }

    @Override
    public int getFlags()
    {
        return 0;
    }

    @Override
    public long getSize()
    {
        // Heap in use, in bytes, computed as the heap currently reserved minus its free part.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime(
            ).freeMemory();

    }

    @Override
    public long getModified()
    {
        // The most heap the JVM will try to use, in bytes, rather than a time.
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * Returns the URI path of the jar or class directory this class was loaded from. It returns
     * null if the code source or its URL is missing or malformed.
     */
    public String getCodeLocation()
    {
        try
        {
            return getClass().getProtectionDomain(
                ).getCodeSource().getLocation().toURI().getPath();

        }
        catch (Exception e)
        {
            ErrorReporter.report(e);
            return null;

        }
    }

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public boolean openPath(String path)
    {
        String[] params = null;
        // A null environment array lets the process inherit the current environment variables,
        // unlike passing an empty array.
        String[] env = null;
        // The working directory starts as the home directory, and the "open" branches move it to
        // /usr/bin.
        File wd = new File(getPath2());
        File f = new File(path);
        if (f.isDirectory())
        {
            // For a directory, osType 1 runs explorer.exe, 2 runs open and 3 runs
            // /usr/bin/nautilus. Any other type leaves no command.
            switch (Platform2.current().osType)
            {
                case 1:
                { params = new String[]{"explorer.exe", path};
                break; }
                case 2:
                { params = new String[]{"open", path};
                wd = new File("/usr/bin");
                break; }
                case 3:
                { params = new String[]{"/usr/bin/nautilus", path};
                break; }
                default:
            }
        }
        if (f.isFile())
        {
            // For a file, only osType 2 gets a command. Types 1 and 3 clear any command, so the
            // file goes to showDocument.
            switch (Platform2.current().osType)
            {
                case 1:
                case 3:
                { params = null;
                break; }
                case 2:
                { params = new String[]{"open", path};
                wd = new File("/usr/bin");
                break; }
                default:
            }
        }
        // A path that is neither a file nor a directory also arrives here with no command.
        if (params != null)
        {
            try
            {
                // True only means the process started. A launch failure returns false and never
                // reaches showDocument.
                Runtime.getRuntime().exec(params, env, wd);
                return true;

            }
            catch (Exception e)
            {
                ErrorReporter.report(e);
                return false;

            }
        }
        host.getHostServices().showDocument(path);
        return true;

    }
}
