/*
 * Moves the database to version 14 without changing any data: upgrade() is empty, and the
 * constructor only passes 14 and the globals.entry path to AbstractUpgrade.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.file.Path;

public class Upgrade13To14 extends AbstractUpgrade {

    public Upgrade13To14(Path dbPath) {
        super(14, dbPath.resolve("globals.entry"));
    }

    @Override
    protected void upgrade() throws StorageException {
        // do nothing
    }

    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    public String getDescription() {
        return Bundle.UpgradeZippedValuesForDI_Description();
    }
}
