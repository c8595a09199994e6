/*
 * Supplies the host environment through ItemInfo overrides: a working directory, drive roots,
 * memory and disk figures, runtime version text, and a way to open paths. getTitle is built on
 * getPath2, the code location, and the disk figures are measured on the directory getTitle
 * returns. openPath starts an OS program for directories, and for files on macOS. Every other case
 * goes to the host's JavaFX host services.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import com.cyrezo.fora.ItemInfo;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.OperatingSystem;

/**
 * Desktop platform services for the host.
 */
class DesktopPlatform extends ItemInfo
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    DesktopPlatform(FXAppHost host)
    {
        // Used only by openPath, for its showDocument fallback.
        this.host = host;
    }

    /**
     * The page is loaded as content (WebEngine.loadContent), and such a page shows no file: images,
     * so pictures are handed to it as data URIs.
     */
    @Override
    public boolean usesLegacyUrls()
    {
        return true;
    }

    @Override
    public int getKind()
    {
        return 1;
    }

    @Override
    public String getTitle()
    {
        /*-
         * Documents folder for the bundled Mac app, else the parent directory of the code location.
         */
        boolean onMac = OperatingSystem.getCurrent().type == 2;
        // Null when the code location could not be resolved; see getPath2.
        String innerPath = getPath2();

        // The Documents folder is used only on macOS type 2 and only when the code location lies
        // inside that one application bundle under /Applications.
        if (onMac && (innerPath != null && innerPath.startsWith("/Applications/Alpus.app")))
        {
            File documentsTarget = new File(System.getProperty("user.home"), "Documents");
            return documentsTarget.getAbsolutePath();
        }
        else
        {
            // For example, code at /opt/app/lib/app.jar gives /opt/app/lib; with no code location
            // the user home is used.
            return innerPath != null ? new File(innerPath).getParent() : System.getProperty("user.home");
        }
    }

    @Override
    public String[] getRoots()
    {
        // Only Windows has several drive roots to offer.
        if (OperatingSystem.isWindows())
        {
            try
            {
                // On Windows this yields entries such as C:\ and D:\; callers must handle null on
                // other systems or on failure.
                File[] roots = File.listRoots();
                String[] paths = new String[roots.length];
                for (int i = 0; i < roots.length; i++)
                {
                    paths[i] = roots[i].getAbsolutePath();
                }
                return paths;
            }
            catch (Exception ex)
            {
                CommonUtils.logException(ex);
                return null;
            }
        }
        return null;
    }

    @Override
    public String getAuthor()
    {
        return System.getProperty("user.home");
    }

    @Override
    public String getDescription()
    {
        return null;
    }

    @Override
    public boolean isHidden()
    {
        return true;
    }

    @Override
    public int getFlags()
    {
        return 18;
    }

    @Override
    public long getSize()
    {
        // Upper bound of the JVM heap in bytes.
        return Runtime.getRuntime().maxMemory();
    }

    @Override
    public long getCreated()
    {
        // Free bytes on the partition holding the getTitle directory; File returns 0 when the path
        // names no partition.
        return new File(getTitle()).getFreeSpace();
    }

    @Override
    public long getModified()
    {
        // Total bytes of that same partition, also 0 when the path names no partition.
        return new File(getTitle()).getTotalSpace();
    }

    @Override
    public String getPath2()
    {
        try
        {
            // toURI decodes percent escapes, so a space comes back as a space; for a jar the path
            // ends in the jar file name, which is why getTitle takes its parent.
            return getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
        }
        catch (Exception ex)
        {
            CommonUtils.logException(ex);
            return null;
        }
    }

    @Override
    public String getPublisher()
    {
        return CommonUtils.getMemoryUsage();
    }

    @Override
    public String getLanguage()
    {
        String result = "";
        // Three lines joined by newlines, with none after the last; the JavaFX version reads
        // Unknown when the property is absent.
        result += "JavaFX v" + System.getProperty("javafx.runtime.version", "Unknown") + "\n";
        result += "Java v" + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")\n";
        result += System.getProperty("os.name") + " v" + System.getProperty("os.version") + " " + System.getProperty("os.arch");

        return result;
    }

    @Override
    public boolean openPath(String path)
    {
        /*-
         * Try to delegate link opening.
         */
        String[] command = null;
        // A null environment array lets the child inherit the variables of this process.
        String[] envp = null;
        // Working directory defaults to the user home; the macOS branches replace it with
        // /usr/bin.
        File workingDirectory = new File(getAuthor());
        File fileTarget = new File(path);

        // A path that does not exist is neither a directory nor a file, so command stays null and
        // the path falls through to showDocument.
        if (fileTarget.isDirectory())
        {
            switch (OperatingSystem.getCurrent().type)
            {
                case 1: // Windows
                {
                    command = new String[]
                    {
                        "explorer.exe", path
                    };
                    break;
                }

                case 2: // macOS
                {
                    command = new String[]
                    {
                        "open", path
                    };
                    workingDirectory = new File("/usr/bin");
                    break;
                }

                case 3: // Linux
                {
                    command = new String[]
                    {
                        "/usr/bin/nautilus", path
                    };
                    break;
                }

                default:
                {
                    break;
                }
            }
        }

        if (fileTarget.isFile())
        {
            switch (OperatingSystem.getCurrent().type)
            {
                case 1:
                {
                    /*-
                     * Let the host services open it.
                     */
                    command = null;
                    break;
                }

                case 2:
                {
                    command = new String[]
                    {
                        "open", path
                    };
                    workingDirectory = new File("/usr/bin");
                    break;
                }

                case 3:
                {
                    /*-
                     * Let the host services open it.
                     */
                    command = null;
                    break;
                }

                default:
                {
                    break;
                }
            }
        }

        if (command != null)
        {
            try
            {
                // The array form runs no shell, and each element is one argument, so a path with
                // spaces stays whole; true means the process started, not that it succeeded.
                Runtime.getRuntime().exec(command, envp, workingDirectory);
                return true;
            }
            catch (Exception ex)
            {
                // False is returned only when starting the process throws.
                CommonUtils.logException(ex);
                return false;
            }
        }

        // Reached for files on Windows and Linux, unknown OS types, and any path that is not an
        // existing file or directory.
        host.getHostServices().showDocument(path);
        // Returns true whether or not the host could open the path.
        return true;
    }
}
