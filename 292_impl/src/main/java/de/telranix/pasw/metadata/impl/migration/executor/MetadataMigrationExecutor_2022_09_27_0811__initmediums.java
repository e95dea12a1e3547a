/*
 * Records a migration entry under its version without changing the model. apply times an empty
 * step and hands the result to the inherited applyTeardown, which writes the entry that makes
 * isApplied return true on later runs.
 */
package de.telranix.pasw.metadata.impl.migration.executor;

import de.telranix.pasw.metadata.impl.MetadataManager;
import de.telranix.pasw.metadata.impl.migration.IMetadataMigrationDao;

import java.time.Instant;
import java.util.logging.Logger;

/**
 * Metadata migration for medium instances of energy contracts; it only
 * records the migration entry.
 *
 */
public class MetadataMigrationExecutor_2022_09_27_0811__initmediums extends AbstractMetadataMigrationExecutor
        implements IMetadataMigrationExecutor {

    // Basics
    private static final String VERSION
        = "2022_09_27_0844__initmediums";
    private static final String DESCRIPTION
        = "Initializes medium instances for energy contracts";

    // Utils
    private static final Logger LOGGER = Logger.getLogger(MetadataMigrationExecutor_2022_09_27_0811__initmediums.class.getName());

    // Needed DAOs
    private final IMetadataMigrationDao m_MetadataMigrationDao;

    /**
     * The common constructor for IMetadataMigrationExecutor instances.
     */
    public MetadataMigrationExecutor_2022_09_27_0811__initmediums(final MetadataManager manager) {
        // Extract needed DAOs
        this.m_MetadataMigrationDao = manager.lookupDaoForInternal(IMetadataMigrationDao.class).get();
    }

    @Override
    public String getVersion() {
        return MetadataMigrationExecutor_2022_09_27_0811__initmediums.VERSION;
    }

    @Override
    public String getDescription() {
        return MetadataMigrationExecutor_2022_09_27_0811__initmediums.DESCRIPTION;
    }

    @Override
    public Logger getLogger() {
        return MetadataMigrationExecutor_2022_09_27_0811__initmediums.LOGGER;
    }

    @Override
    public IMetadataMigrationDao getMetadataMigrationDao() {
        return this.m_MetadataMigrationDao;
    }

    @Override
    public void apply() {
        // This is a primitive long, and the difference is boxed to Long when passed to
        // applyTeardown. With no work in between, the recorded time is usually 0 or a few
        // milliseconds.
        final long start = Instant.now().toEpochMilli();

        try {
            // The success teardown is the only step, so the catch is reached only if recording the
            // entry itself throws. It then tries once more to record a failed entry before
            // rethrowing.
            this.applyTeardown(true, Instant.now().toEpochMilli() - start);
        } catch (final Exception ex) {
            this.applyTeardown(false, Instant.now().toEpochMilli() - start);
            throw ex;
        }
    }
}
