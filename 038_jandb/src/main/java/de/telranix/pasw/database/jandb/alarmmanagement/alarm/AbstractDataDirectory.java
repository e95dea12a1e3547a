/*
 * Holds a directory path and its single index block file. flush writes through to the index file.
 * DirProcessor gives the index file to an IFileProcessor only when that file is readable, and logs
 * any IOException at SEVERE level instead of rethrowing it, so callers never see the failure.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import de.telranix.pasw.database.jandb.base.IFileProcessor;

import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractDataDirectory<T extends AbstractBlockFile> {

    private final Path m_Path;
    private final T m_IndexFile;

    public AbstractDataDirectory(Path dirPath, T indexFile) {
        m_Path = dirPath;
        m_IndexFile = indexFile;
    }

    public void flush() throws IOException {
        m_IndexFile.flush();
    }

    protected Path getPath() {
        return m_Path;
    }

    public T getIndexFile() {
        return m_IndexFile;
    }

    public class DirProcessor {

        private final IFileProcessor<T> m_Processor;

        public DirProcessor(IFileProcessor<T> processor) {
            m_Processor = processor;
        }

        public void processDirectory() {
            try {
                if (m_IndexFile.isReadable()) {
                    m_Processor.processFile(m_IndexFile);
                }
            } catch (IOException ex) {
                Logger.getLogger(AbstractDataDirectory.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
