/*
 * Copies a file, or zips a directory, to a sibling whose name carries a timestamp, then optionally
 * deletes the source. Both public methods return silently when the path does not exist. They throw
 * FileException when the path is the wrong kind or a copy, zip or delete step fails. The exception
 * is built with the shared logger, so it is logged as an error before it propagates.
 */
package de.telranix.pasw.embedded.swk105.shared.files;

import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.zip.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;

/**
 * This class provides methods for creating backups of files and folders.
 */
public class FileBackupUtil {

    /**
     * The logger to log to
     */
    private final static Logger LOGGER = Logging.getInstance().getLogger();

    /**
     * SimpleDateFormat keeps mutable state, so timestamp() locks on it. Its millisecond resolution
     * means two backups of one path in the same millisecond get the same name.
     */
    private final static SimpleDateFormat DF = new SimpleDateFormat("yyyyMMdd-HHmmss.SSS");

    private static String timestamp() {
        synchronized(DF) {
            return DF.format(new Date());
        }
    }

    public static void backupFileWithTimestampIfExists(final File file, final boolean delete) throws FileException {
        if(!file.exists()) {
            return;
        }
        if(file.isFile()) {
            if(file.exists()) {
                try {
                    // The copy lands beside the source: "/data/a.cfg" becomes
                    // "/data/a.cfg.<timestamp>". REPLACE_EXISTING lets a same-millisecond backup
                    // overwrite the earlier one instead of failing.
                    Files.copy(file.toPath(), new File(file.getAbsolutePath() + "." + timestamp()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch(IOException ex) {
                    throw new FileException(MessageFormat.format("Failed to backup file {0}!", file.getAbsolutePath()), ex, LOGGER);
                }
                // Deletion runs only after the copy succeeded, so a failed backup never loses the
                // source.
                if(delete && !file.delete()) {
                    throw new FileException(MessageFormat.format("Failed to delete file {0} after backup!", file.getAbsolutePath()), LOGGER);
                }
            }
        } else {
            throw new FileException(MessageFormat.format("Cannot backup file {0}, it's a directory!", file.getAbsolutePath()), LOGGER);
        }
    }

    public static void backupDirectoryAsZipWithTimestampIfExists(File dir, boolean delete) throws FileException {
        if(!dir.exists()) {
            return;
        }

        if(dir.isDirectory()) {
            try {
                // The archive is written to the parent as "<name>.zip.<timestamp>". The directory
                // is deleted only after zipping completes without an IOException.
                ZipUtil.zipDirectory(new File(dir.getParent(), dir.getName() + ".zip." + timestamp()), dir);
            } catch(IOException ex) {
                throw new FileException("Failed to backup/zip project directory", ex, LOGGER);
            }
            try {
                if(delete) {
                    FileUtils.deleteDirectory(dir);
                }
            } catch(IOException ex) {
                throw new FileException("Failed to delete directory", ex, LOGGER);
            }
        } else {
            throw new FileException(MessageFormat.format("Cannot backup directory {0}, it's a file!", dir.getAbsolutePath()), LOGGER);
        }
    }
}
