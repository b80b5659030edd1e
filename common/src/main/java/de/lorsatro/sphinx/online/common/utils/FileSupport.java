/*
 * Directory clean-up helpers built on commons-io file filters. removeEmptyDirectories runs the
 * recursive listFilesAndDirectories again and again, deleting every empty directory it finds,
 * until a pass finds none, so parents left empty by one pass go in the next. makeSCMAware adds
 * exclusions for CVS, SVN and ".git" directories, which keeps them from being reported and, when
 * used as a descent filter, from being entered. removeDirectory either deletes the whole tree, or,
 * when SCM-aware, deletes only the files outside those directories and then prunes what is empty;
 * in both modes it logs when the directory survives.
 */
package de.lorsatro.sphinx.online.common.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileSupport// TODO: use apache.commons.io FileUtils where possible
{
    // --------------------------------------------------------------------------------
    // interface
    // --------------------------------------------------------------------------------

    // static

    private static final Logger logger = LoggerFactory.getLogger(FileSupport.class);

    /**
     * Returns false as soon as one directory cannot be deleted; whatever was deleted before that
     * stays deleted.
     */
    public static boolean removeEmptyDirectoriesQuietly(File path, boolean ignoreSCMDirectories)
    {
        try
        {
            removeEmptyDirectories(path, ignoreSCMDirectories);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Method listFilesAndDirectories.
     * 
     * @param directory
     *            File
     * @param fileFilter
     *            IOFileFilter
     * @param dirFilter
     *            IOFileFilter
     * 
     * @return Collection<File>, empty if the directory cannot be listed
     */
    protected static Collection<File> listFilesAndDirectories(File directory, IOFileFilter fileFilter, IOFileFilter dirFilter)
    {
        Collection<File> files = new ArrayList<>();
        File[] found = directory.listFiles();
        // listFiles returns null when the argument is not a directory or cannot be read, and the
        // result is then empty. The two filters act independently: a directory can be both added
        // by fileFilter and entered by dirFilter.
        if (found != null)
        {
            for (File file : found)
            {
                if (fileFilter.accept(file))
                {
                    files.add(file);
                }
                if (file.isDirectory() && dirFilter.accept(file))
                {
                    files.addAll(listFilesAndDirectories(file, fileFilter, dirFilter));
                }
            }
        }
        return files;
    }

    public static void removeEmptyDirectories(File path, boolean ignoreSCMDirectories) throws IOException
    {
        // Matches directories with no entries at all. Listing starts at path's children, so path
        // itself is never deleted.
        IOFileFilter filter = FileFilterUtils.andFileFilter(FileFilterUtils.directoryFileFilter(), EmptyFileFilter.EMPTY);
        IOFileFilter dirFilter = TrueFileFilter.TRUE;
        if (ignoreSCMDirectories)
        {
            filter = makeSCMAware(filter);
            // makeSCMAware(null) gives a filter that only excludes the SCM directories, so the
            // walk never enters them.
            dirFilter = makeSCMAware(null);
        }
        // Example: for path/a/b/c with c empty, pass 1 deletes c, pass 2 deletes b, pass 3 deletes
        // a, and pass 4 finds nothing and stops. A directory that holds only a ".git" directory is
        // never empty, so it stays.
        while (true)
        {
            // remove empty directories until none are left
            Collection<File> emptyDirs =
                    listFilesAndDirectories(path, filter, dirFilter);
            if (emptyDirs.isEmpty())
            {
                break;
            }
            for (File f : emptyDirs)
            {
                // A failed delete ends the method at once with an IOException, partway through the
                // pass.
                if (!f.delete())
                {
                    throw new IOException("unable to delete directory: " + f.getAbsolutePath());
                }
            }
        }
    }

    public static IOFileFilter makeSCMAware(IOFileFilter filter)
    {
        // Each call wraps the previous filter. The git exclusion matches directories named ".git"
        // only; a plain file with that name still passes.
        filter = FileFilterUtils.makeCVSAware(filter);
        filter = FileFilterUtils.makeSVNAware(filter);
        IOFileFilter gitFilter =
                FileFilterUtils.notFileFilter(FileFilterUtils.andFileFilter(
                        FileFilterUtils.directoryFileFilter(), FileFilterUtils.nameFileFilter(".git")));
        filter = FileFilterUtils.andFileFilter(filter, gitFilter);
        return filter;
    }

    /**
     * Returns silently, with no log, for null or for anything that is not an existing directory.
     */
    public static void removeDirectory(File directory, boolean scmAware)
    {
        if (directory == null)
            return;
        if (!directory.isDirectory())
            return;

        if (scmAware)
        {
            try
            {
                // listFiles returns files only, not directories, and descends only into
                // directories that the SCM-aware filter accepts, so files inside CVS, SVN and
                // ".git" directories are kept. Failed deletes are ignored here.
                Collection<File> files =
                        FileUtils.listFiles(directory, TrueFileFilter.TRUE, makeSCMAware(null));
                for (File file : files)
                {
                    file.delete();
                }

                // clean empty sub-directories
                removeEmptyDirectoriesQuietly(directory, true);

                // clean up directory itself
                if (isEmptyDirectory(directory))
                {
                    // Deleted only when nothing at all is left in it, so a kept SCM directory
                    // keeps its parent.
                    FileUtils.deleteQuietly(directory);
                }
            }
            catch (Exception e)
            {}
        }
        else
        {
            FileUtils.deleteQuietly(directory);
        }

        // Covers both branches: a leftover directory is logged as a warning in SCM-aware mode and
        // as an error otherwise.
        if (directory.isDirectory())
        {
            String message = "directory was not deleted: " + directory.getAbsolutePath();
            if (scmAware)
            {
                logger.warn(message);
            }
            else
            {
                logger.error(message);
            }
        }
    }

    public static boolean isEmptyDirectory(File directory)
    {
        // Entries named "." or ".." are not counted, so the directory is empty when the filtered
        // list has length 0.
        String[] directoryList = directory.list(new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String name)
            {
                // if dir = "." return false
                if (!name.equals(".") && !name.equals(".."))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
        if (directoryList.length == 0)
        {
            return true;
        }
        return false;
    }
}
