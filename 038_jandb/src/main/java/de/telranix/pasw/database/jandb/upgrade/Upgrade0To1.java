/*
 * First upgrade step, to version 1. It creates the devices, server and active_online_values
 * directories under the database root. It then moves every root entry accepted by the decimal
 * directory filter into devices.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class Upgrade0To1 extends AbstractUpgrade {

    private final Path m_DbPath;

    public Upgrade0To1(Path dbPath) {
        super(1, dbPath.resolve("globals.entry"));
        this.m_DbPath = dbPath;
    }

    @Override
    protected void upgrade() throws StorageException {
        try {
            final Path devicesPath = m_DbPath.resolve("devices");
            // createDirectories does not fail when the directory already exists.
            Files.createDirectories(devicesPath);
            Files.createDirectories(m_DbPath.resolve("server"));
            Files.createDirectories(m_DbPath.resolve("active_online_values"));
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_DbPath,
                    FileOperationHelper.DIR_WITH_DECIMAL_FILTER)) {
                for (Path entry : stream) {
                    // Files.move throws if devices already holds an entry of the same name, which
                    // ends the step with an IO StorageException.
                    Files.move(entry, devicesPath.resolve(entry.getFileName()));
                }
            }
        } catch (IOException ex) {
            throwStorageExceptionIO(ex);
        }
    }

    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.Update0To1_Description();
    }
}
