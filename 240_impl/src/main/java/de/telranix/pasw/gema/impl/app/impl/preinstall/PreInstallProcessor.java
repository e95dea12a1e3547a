package de.telranix.pasw.gema.impl.app.impl.preinstall;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.fileprocessing.IPreInstallExecutable;
import de.telranix.pasw.gema.impl.app.impl.zip.FileEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Gets all preinstall-executables and sends all files to them
 */
public class PreInstallProcessor {

    private final List<IPreInstallExecutable> m_PreInstallExecutables;
    
    
    /**
     * New instance
     * @param preInstallExecutables List&lt;IPreInstallExecutable&gt;
     */
    public PreInstallProcessor(List<IPreInstallExecutable> preInstallExecutables) {
        m_PreInstallExecutables = preInstallExecutables;
    }
    
    
    /**
     * Process inputstream with all PreInstallExecutables.
     * This is used for getting information out of the files in a zip-file.
     * @param is InputStream
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException
     */
    public void process(InputStream is) throws AppManagerException {
        // Closing the ZipInputStream also closes the caller's stream.
        try (ZipInputStream zipIs = new ZipInputStream(is)) {
            ZipEntry zipEntry;
            while ((zipEntry = zipIs.getNextEntry()) != null) {
                // Each entry, including directory entries, is read fully into memory here. Every
                // executable therefore receives the same bytes, not a partly consumed stream.
                FileEntry fileEntry = new FileEntry(zipEntry.getName(), zipIs);
                // Executables see each file in list order. An exception thrown by one of them ends
                // processing of the whole archive.
                for (IPreInstallExecutable executable : m_PreInstallExecutables) {
                    executable.processFile(fileEntry);
                }
            }
        } catch (IOException ex) {
            // Read and zip-format errors reach callers only as AppManagerException.
            throw new AppManagerException(ex);
        } 
    }
}
