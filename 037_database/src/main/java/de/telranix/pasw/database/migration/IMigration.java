package de.telranix.pasw.database.migration;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.beans.PropertyChangeListener;

/**
 * One step of a database migration to a target version. Implementations report their progress
 * through "state" property changes.
 */
public interface IMigration {

    /**
     * @return the database version reached after this migration
     */
    public int getTargetVersion();

    /**
     * @return the expected duration of this migration
     */
    public Duration getDuration();

    /**
     * @return a readable description of this migration
     */
    public String getDescription();

    /**
     * @return warnings to show before the migration starts
     */
    public String[] getWarnings();

    /**
     * Runs the migration.
     *
     * @throws StorageException if the migration fails
     */
    public void migrate() throws StorageException;

    /**
     * @return the current state of this migration
     */
    public MigrationStateEnum getState();

    public void addPropertyChangeListener(PropertyChangeListener pcl);

    public void addPropertyChangeListener(String prop, PropertyChangeListener pcl);

    public void removePropertyChangeListener(PropertyChangeListener pcl);

    public void removePropertyChangeListener(String prop, PropertyChangeListener pcl);
}
