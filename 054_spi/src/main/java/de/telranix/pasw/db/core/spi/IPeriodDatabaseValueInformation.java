package de.telranix.pasw.db.core.spi;

import de.telranix.pasw.db.core.spi.enums.DatabaseValue;

import java.util.EnumSet;

/**
 * Period information plus the set of database values chosen for deletion on that period.
 */
public interface IPeriodDatabaseValueInformation extends IPeriodInformation
{
    /**
     * Returns the set of all database values, which are selected to delete on this period down to the database.
     */
    EnumSet<DatabaseValue> getDatabaseValues();
}
