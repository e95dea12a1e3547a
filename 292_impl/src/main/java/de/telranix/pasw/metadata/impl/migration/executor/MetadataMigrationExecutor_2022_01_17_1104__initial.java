/*
 * Starts the migration history: apply does no work on the model and only records an entry for its
 * version through the inherited applyTeardown. The constructor fetches the migration DAO from the
 * manager, and isApplied and applyTeardown then use that DAO.
 */
package de.telranix.pasw.metadata.impl.migration.executor;

import de.telranix.pasw.metadata.impl.MetadataManager;
import de.telranix.pasw.metadata.impl.migration.IMetadataMigrationDao;

import java.time.Instant;
import java.util.logging.Logger;

/**
 * Initial metadata migration that does not perform any operation on
 * the metadata model, but only creates the first metadata migration
 * entry.
 * 
 */
public class MetadataMigrationExecutor_2022_01_17_1104__initial extends AbstractMetadataMigrationExecutor
        implements IMetadataMigrationExecutor {

    // Basics
    private static final String VERSION =
            "2022_01_17_1104__initial";
    private static final String DESCRIPTION =
            "initial migration that does not perform any operation on the model, but only creates the first migration entry.";

    // Utils
    private static final Logger LOGGER = Logger.getLogger(MetadataMigrationExecutor_2022_01_17_1104__initial.class.getName());

    // Needed DAOs
    private final IMetadataMigrationDao m_MetadataMigrationDao;

    /**
     * The common constructor for IMetadataMigrationExecutor instances.
     */
    public MetadataMigrationExecutor_2022_01_17_1104__initial(final MetadataManager manager) {
        // Extract needed DAOs
        this.m_MetadataMigrationDao = manager.lookupDaoForInternal(IMetadataMigrationDao.class).get();
    }

    @Override
    public String getVersion() {
        return MetadataMigrationExecutor_2022_01_17_1104__initial.VERSION;
    }

    @Override
    public String getDescription() {
        return MetadataMigrationExecutor_2022_01_17_1104__initial.DESCRIPTION;
    }

    @Override
    public Logger getLogger() {
        return MetadataMigrationExecutor_2022_01_17_1104__initial.LOGGER;
    }

    @Override
    public IMetadataMigrationDao getMetadataMigrationDao() {
        return this.m_MetadataMigrationDao;
    }

    /**
     * Times the run in epoch milliseconds: if start is 1000 and the clock reads 1003 at teardown,
     * the entry stores 3.
     */
    @Override
    public void apply() {
        final Long start = Instant.now().toEpochMilli();

        try {
            this.doNothing();

            this.applyTeardown(true, Instant.now().toEpochMilli() - start);
        } catch (final Exception ex) {
            // A failing step still records an entry with wasSuccessful false before the exception
            // is passed on unchanged to the caller.
            this.applyTeardown(false, Instant.now().toEpochMilli() - start);
            // Rethrowing a caught Exception compiles without a throws clause because the try block
            // can only throw unchecked exceptions.
            throw ex;
        }
    }

    private void doNothing() {
        // OK, nothing to do.
    }
}
