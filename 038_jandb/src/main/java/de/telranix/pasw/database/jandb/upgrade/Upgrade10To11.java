/*
 * Upgrade step to version 11. It gathers every entry of the binstore directory into
 * binstore/SharedPlugins, turning any IOException into a StorageException with a fixed message.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.StreamSupport;

import org.apache.commons.io.FileUtils;

public class Upgrade10To11 extends AbstractUpgrade {

    private final Path m_BinaryStoragePath;

    public Upgrade10To11(Path dbPath) {
        super(11, dbPath.resolve("globals.entry"));
        this.m_BinaryStoragePath = dbPath.resolve("binstore");
    }

    @Override
    protected void upgrade() throws StorageException {
        // Opening the stream throws an IOException when binstore does not exist, which ends the
        // step with a StorageException.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_BinaryStoragePath)) {
            // Every entry in binstore other than SharedPlugins itself is moved into
            // binstore/SharedPlugins. The true argument creates SharedPlugins if it is missing.
            File sharedPluginsPath = m_BinaryStoragePath.resolve("SharedPlugins").toFile();

            // The stream is sequential, so moves run one at a time. The first failure stops the
            // remaining entries, and moves already done stay in place.
            StreamSupport.stream(stream.spliterator(), false)
                    .filter(p -> !p.getFileName().toString().equals("SharedPlugins"))
                    .map(Path::toFile)
                    .forEach((File dir) -> {
                        try {
                            FileUtils.moveDirectoryToDirectory(dir, sharedPluginsPath, true);
                        } catch (IOException moveEx) {
                            // checked exceptions cannot leave the lambda, so wrap and unwrap below
                            throw new LambdaIOException(moveEx);
                        }
                    });

        } catch (IOException ex) {
            throwIt(ex);
        } catch (LambdaIOException ex) {
            // Unwraps the lambda's carrier so the StorageException's cause is the original
            // IOException from the move.
            throwIt(ex.getCause());
        }

    }

    /**
     * Uses a fixed text here, whereas the base class helpers take their messages from Bundle.
     */
    private static void throwIt(Exception ex) throws StorageException {
        throw new StorageException("Moving old binary storage failed", ex);
    }

    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.Upgrade10To11_Description();
    }

    /**
     * Unchecked carrier for an IOException. getCause is narrowed so the catch block gets the
     * IOException without a cast.
     */
    private static class LambdaIOException extends RuntimeException {
        public LambdaIOException(IOException cause) {
            super(cause);
        }

        @Override
        public IOException getCause() {
            return (IOException) super.getCause();
        }
    }
}
