package de.telranix.pasw.database;

import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.beans.PropertyChangeListener;
import java.util.Collection;

import org.openide.util.Lookup;

/**
 * The database manager is used to upgrade and startup the current database.
 */
public interface IDatabaseManager {

    /**
     * Upgrades the current database with the given migrations.
     *
     * @param migrations All migrations that are members of the chain.
     * @throws NotLicensedException if the database upgrade isn't licensed.
     */
    public void upgradeDatabase(Collection<? extends IMigration> migrations) throws NotLicensedException;

    /**
     * Gets all possible upgrades for the current database.
     *
     * @return All possible upgrades for the current database.
     * @throws NotLicensedException if the database upgrades aren't licensed.
     */
    public Collection<? extends IMigration> getMigrations() throws NotLicensedException;

    /**
     * Is the current database needing an upgrade?
     *
     * @return True if the database is needing an upgrade otherwise false.
     */
    public boolean isNeedingUpgrade();

    /**
     * Starts up the current database.
     *
     * @throws NotLicensedException If the database startup isn't licensed.
     */
    public void startDatabase() throws NotLicensedException;

    /**
     * Gets the lookup. Can't be null.
     *
     * @return The lookup.
     */
    public Lookup getLookup();

    /**
     * Adds a property change listener.
     *
     * @param look The property change listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener look);

    /**
     * Removes a property change listener.
     *
     * @param look The property change listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener look);

    /**
     * The database property. The service will listen to this property. If it is
     * changed to a new database, it will be displayed in the UI.
     */
    final static public String PROPERTY_DATABASE = "UIDefaultDatabaseManager.Database";//NOI18N

    /**
     * The migration finished property. If the database was migrated the property
     * "migration finished" is set.
     */
    final static public String PROPERTY_MIGRATIONFINISHED = "migration finished";//NOI18N

    /**
     * Gets teh last test result. The result may be null.
     * 
     * @return The last test result
     * @see DatabaseTestResult
     */
    public DatabaseTestResult getLastTestResult();
    
    /**
     * Gets the last error message. The message may be null.
     * 
     * @return The last eroor message.
     */
    public String getLastError();
}
