package de.telranix.pasw.metadata.impl.migration.executor;

import de.telranix.pasw.metadata.impl.migration.IMetadataMigrationDao;

import java.util.logging.Logger;

/**
 * Each metadata migration that can be applied is basically one
 * implementation of this interface with its corresponding Java
 * class.
 * 
 */
public interface IMetadataMigrationExecutor {

    /**
     * Returns the unique identifier of this migration.
     *
     * Should refer at least to the date at which this migration was
     * implemented and must be unique.
     *
     * Used e.g. to decide wether to execute this migration (if it was
     * not yet applied) or not (if it was applied).
     *
     * Example: 
     *   * 2022_01_17_0544__some_useful_description
     *
     * @return the unique identifier of this migration.
     */
    String getVersion();

    /**
     * Returns the description of what this migration does.
     *
     * Example: 
     *   * "Performs some useful migration on the metadata model of the Devlifecenter."
     *
     * @return the description of what this migration does.
     */
    String getDescription();

    /**
     * Returns the matching logger for logging all interesting
     * information during the execution of this migration.
     *
     * @return the matching logger for logging all interesting
     * information during the execution of this migration.
     */
    Logger getLogger();

    /**
     * Returns the DAO class for migrations.
     *
     * @return the DAO class for migrations.
     */
    IMetadataMigrationDao getMetadataMigrationDao();

    /**
     * Return wether this migration was already applied once.
     * @return wether this migration was already applied once.
     */
    Boolean isApplied();

    /**
     * Applies this migration on the metadata model.
     */
    void apply();

    /**
     * Calls apply() only when isApplied() is false, and logs either outcome at FINE.
     */
    void applyIfNotYetApplied();

    /**
     * Writes one new entry to the migration table holding version, description, time of call,
     * outcome and duration. Implementations call it from apply() on success and on failure alike,
     * so both outcomes are recorded.
     */
    void applyTeardown(final Boolean wasSuccessfull, final Long executionTimeMs);
}
