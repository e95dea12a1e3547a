/*
 * Maps years to block files in one directory, creating each file object lazily from a name pattern
 * and caching it. Callers reach a file by timestamp or by year, and flush forwards to every cached
 * file. The inner processors walk a range of years and hand each readable file to an
 * IFileProcessor, which is how deleteValues rewrites every yearly file touching a time range.
 */
package de.telranix.pasw.database.jandb.base;

import de.telranix.pasw.database.jandb.tools.FileTools;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

public abstract class AbstractDataDirectory<T extends AbstractBlockFile>
{

    /**
     * Format pattern for yearly file names; year 2021 gives 2021.data.
     */
    private static final String DEFAULT_DATA_FILE_NAME = "%d.data";
    private final Path m_Path;
    /**
     * Cache of file objects per year, filled by getFileForYear.
     */
    private final Map<Integer, T> m_FileByYear;
    private final String m_DirPattern;

    public AbstractDataDirectory(Path dirPath)
    {
        this(dirPath, DEFAULT_DATA_FILE_NAME);
    }

    public AbstractDataDirectory(Path dirPath, String dirPattern)
    {
        m_DirPattern = dirPattern;
        m_Path = dirPath;
        m_FileByYear = new HashMap<>(3);
        try {
            // A failure is only printed, so the object is still built even without its directory.
            Files.createDirectories(m_Path);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void flush() throws IOException
    {
        // Only files already looked up through getFileForYear are flushed.
        for (IDataFile eFile : m_FileByYear.values()) {
            eFile.flush();
        }
    }

    protected T getFileForDate(long start)
    {
        int year = FileTools.calcYear(start);
        return getFileForYear(year);
    }

    protected T getFileForYear(int year)
    {
        // A file object is created and cached for any requested year, even when no file exists on
        // disk for it.
        T fromMap = this.m_FileByYear.get(year);
        T result;
        if (fromMap == null) {
            String fileName = String.format(m_DirPattern, year);
            result = createFile(m_Path.resolve(fileName));
            m_FileByYear.put(year, result);
        }
        else {
            result = fromMap;
        }
        return result;
    }

    protected Path getPath()
    {
        return m_Path;
    }

    public void deleteValues(long start, long end) throws IOException
    {
        ValuesDeleter deleter = new ValuesDeleter(start, end);
        DirTimerangeProcessor processor = new DirTimerangeProcessor(start, end, deleter);
        processor.processDirectory();
    }

    protected abstract T createFile(Path fileName);

    public class DirProcessor
    {

        private final int m_StartYear;
        private final int m_EndYear;
        private final IFileProcessor<T> m_Processor;

        public DirProcessor(IFileProcessor<T> processor)
        {
            this(1970, 3000, processor);
        }

        public DirProcessor(int startYear, int endYear, IFileProcessor<T> processor)
        {
            m_StartYear = startYear;
            m_EndYear = endYear;
            m_Processor = processor;
        }

        public void processDirectory()
        {
            T fileForYear;
            // Every year from start to end inclusive is looked up, so the cache gains an entry per
            // year; an IOException for one year is logged and the walk goes on.
            for (int year = m_StartYear; year <= m_EndYear; year++) {
                try {
                    fileForYear = AbstractDataDirectory.this.getFileForYear(year);
                    if (fileForYear.isReadable()) {
                        m_Processor.processFile(fileForYear);
                    }
                } catch (IOException ex) {
                    Logger.getLogger(AbstractDataDirectory.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    public class DirTimerangeProcessor
    {

        private final long m_Starttime;
        private final long m_Endtime;
        private final IFileProcessor<AbstractBlockFile> m_Processor;

        public DirTimerangeProcessor(long start, long end, IFileProcessor<AbstractBlockFile> processor)
        {
            m_Starttime = start;
            m_Endtime = end;
            m_Processor = processor;
        }

        public void processDirectory() throws IOException
        {
            T fileForYear;
            int startYear = FileTools.calcYear(m_Starttime);
            int endYear = FileTools.calcYear(m_Endtime);
            // Years come from calcYear on both bounds; an end year before the start year processes
            // nothing, and an IOException stops the walk.
            for (int year = startYear; year <= endYear; year++) {
                fileForYear = AbstractDataDirectory.this.getFileForYear(year);
                if (fileForYear.isReadable()) {
                    m_Processor.processFile(fileForYear);
                }
            }
        }
    }
}
