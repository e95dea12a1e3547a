/*
 * Moves the database to version 15 without changing any data: upgrade() is empty, and the
 * constructor only hands 15 and the globals.entry path to AbstractUpgrade.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.file.Path;

public class Upgrade14To15 extends AbstractUpgrade {

    public Upgrade14To15(Path dbPath) {
        super(15, dbPath.resolve("globals.entry"));
    }

    @Override
    protected void upgrade() throws StorageException {
        // do nothing
    }

    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    public String getDescription() {
        return Bundle.Upgrade14To15_Description();
    }
}
