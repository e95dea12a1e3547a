/*
 * Seeds the model with sample data tied to one fixed device: two cost centers with one cost-center
 * assignment each, and two boolean custom metadata definitions with one boolean assignment each.
 * apply runs these steps in order, because each assignment step takes the list of persisted
 * entries that the step before it returned and reads their ids. The constructor pulls every DAO
 * from the manager up front, and the migration DAO feeds the inherited isApplied and
 * applyTeardown. The run is timed and recorded as one migration entry, whether it succeeds or
 * fails.
 */
package de.telranix.pasw.metadata.impl.migration.executor;

import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.IPersistedCustomBooleanMetadata;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.ICustomStringMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.ICustomStringMetadataAssignmentDao;
import de.telranix.pasw.metadata.impl.MetadataManager;
import de.telranix.pasw.metadata.impl.entity.costCenter.PersistedCostCenter;
import de.telranix.pasw.metadata.impl.entity.costCenterAssignment.PersistedCostCenterAssignment;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.PersistedCustomBooleanMetadata;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.assignment.PersistedCustomBooleanMetadataAssignment;
import de.telranix.pasw.metadata.impl.migration.IMetadataMigrationDao;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * Metadata migration that creates mocks for testing metadata features.
 * 
 */
public class MetadataMigrationExecutor_2022_01_18_0639__mocks extends AbstractMetadataMigrationExecutor
        implements IMetadataMigrationExecutor {

    // Basics
    private static final String VERSION =
            "2022_01_18_0639__mocks";
    private static final String DESCRIPTION =
            "Mocks for testing metadata features.";

    // Utils
    private static final Logger LOGGER = Logger.getLogger(MetadataMigrationExecutor_2022_01_18_0639__mocks.class.getName());
    /**
     * Both assignment steps target this one id, so after apply the device holds all four sample
     * assignments.
     */
    private static final String DEVICE_ID = "Default Project/1";

    // Needed DAOs
    private final IMetadataMigrationDao m_MetadataMigrationDao;
    private final ICostCenterDao m_CostCenterDao;
    private final ICostCenterAssignmentDao m_CostCenterAssignmentDao;
    private final ICustomBooleanMetadataDao m_CustomBooleanMetadataDao;
    private final ICustomBooleanMetadataAssignmentDao m_CustomBooleanMetadataAssignmentDao;
    private final ICustomStringMetadataDao m_CustomStringMetadataDao;
    private final ICustomStringMetadataAssignmentDao m_CustomStringMetadataAssignmentDao;

    /**
     * The common constructor for IMetadataMigrationExecutor instances.
     */
    public MetadataMigrationExecutor_2022_01_18_0639__mocks(final MetadataManager manager) {
        // Extract needed DAOs
        this.m_MetadataMigrationDao = manager.lookupDaoForInternal(IMetadataMigrationDao.class).get();
        this.m_CostCenterDao = manager.lookupDao(ICostCenterDao.class).get();
        this.m_CostCenterAssignmentDao = manager.lookupDao(ICostCenterAssignmentDao.class).get();
        this.m_CustomBooleanMetadataDao = manager.lookupDao(ICustomBooleanMetadataDao.class).get();
        this.m_CustomBooleanMetadataAssignmentDao = manager.lookupDao(ICustomBooleanMetadataAssignmentDao.class).get();
        this.m_CustomStringMetadataDao = manager.lookupDao(ICustomStringMetadataDao.class).get();
        this.m_CustomStringMetadataAssignmentDao = manager.lookupDao(ICustomStringMetadataAssignmentDao.class).get();
    }

    @Override
    public String getVersion() {
        return MetadataMigrationExecutor_2022_01_18_0639__mocks.VERSION;
    }

    @Override
    public String getDescription() {
        return MetadataMigrationExecutor_2022_01_18_0639__mocks.DESCRIPTION;
    }

    @Override
    public Logger getLogger() {
        return MetadataMigrationExecutor_2022_01_18_0639__mocks.LOGGER;
    }

    @Override
    public IMetadataMigrationDao getMetadataMigrationDao() {
        return this.m_MetadataMigrationDao;
    }

    @Override
    public void apply() {
        // Elapsed time is the clock difference in milliseconds taken at teardown: a start of 5000
        // and a teardown at 5120 store 120.
        final Long start = Instant.now().toEpochMilli();

        try {
            // Cost centers must exist before their assignments, since each assignment copies the
            // id of an entry returned here.
            final List<IPersistedCostCenter> costCenters = this.createMockedCostCenters();

            this.createMockedCostCenterAssignments(costCenters);

            final List<IPersistedCustomBooleanMetadata> booleanDefs = this.createMockedCustomDefinitionsOfTypeBoolean();

            this.createMockedCustomDefinitionsOfTypeBooleanAssignments(booleanDefs);

            // Reached only when all four steps have returned, so the entry is marked successful
            // only for a complete run.
            this.applyTeardown(true, Instant.now().toEpochMilli() - start);
        } catch (final Exception ex) {
            // Nothing in apply undoes rows already created by earlier steps; the failure is
            // recorded and the exception is rethrown to the caller.
            this.applyTeardown(false, Instant.now().toEpochMilli() - start);
            throw ex;
        }
    }

    /**
     * Creates two cost centers through the DAO and returns the entities that createEntry hands
     * back, in creation order. The second one sets no color on the builder.
     */
    private List<IPersistedCostCenter> createMockedCostCenters() {
        // Create the first entry
        final IPersistedCostCenter entry1 = this.m_CostCenterDao
                .createEntry(PersistedCostCenter
                        .builder()
                        .label("Example cost center 1")
                        .color("#FF0000")
                        .build());

        // Create the second entry
        final IPersistedCostCenter entry2 = this.m_CostCenterDao
                .createEntry(PersistedCostCenter
                        .builder()
                        .label("Example cost center 2")
                        // No color
                        .build());

        // Return the created entries
        return Arrays.asList(
                entry1,
                entry2);
    }

    /**
     * Writes one assignment per cost center, linking it to the device with a share of 42.0. With
     * the two cost centers from createMockedCostCenters, the device ends up with two assignments
     * that sum to 84.0. An empty list creates nothing.
     */
    private void createMockedCostCenterAssignments(final List<IPersistedCostCenter> costCenters) {
        // forEach runs the create calls only for their side effect, and the created assignments
        // are discarded.
        costCenters
                .stream()
                .forEach(costCenter -> this.m_CostCenterAssignmentDao.createEntry(PersistedCostCenterAssignment
                        .builder()
                        .costCenterId(costCenter.id())
                        .assignObjectType(EAssignObjectType.DEVICE)
                        .assignObjectId(MetadataMigrationExecutor_2022_01_18_0639__mocks.DEVICE_ID)
                        .percentage(42.0)
                        .build()));
    }

    /**
     * Follows the same pattern as createMockedCostCenters: two definitions that differ only by
     * name, returned in creation order so the next step can read their ids.
     */
    private List<IPersistedCustomBooleanMetadata> createMockedCustomDefinitionsOfTypeBoolean() {
        // Create the first entry
        final IPersistedCustomBooleanMetadata entry1 = this.m_CustomBooleanMetadataDao
                .createEntry(PersistedCustomBooleanMetadata
                        .builder()
                        .name("Example Custom Metadata Def. of type Boolean 1")
                        .build());

        // Create the second entry
        final IPersistedCustomBooleanMetadata entry2 = this.m_CustomBooleanMetadataDao
                .createEntry(PersistedCustomBooleanMetadata
                        .builder()
                        .name("Example Custom Metadata Def. of type Boolean 2")
                        .build());

        // Return the created entries
        return Arrays.asList(
                entry1,
                entry2);
    }

    /**
     * Assigns each definition to the device with value false, one assignment per definition, so
     * two in total. ECustomMetadataAssigneeType.DEVICE is a separate enum from the
     * EAssignObjectType used for cost centers.
     */
    private void createMockedCustomDefinitionsOfTypeBooleanAssignments(final List<IPersistedCustomBooleanMetadata> booleanDefs) {
        booleanDefs
                .stream()
                .forEach(def -> this.m_CustomBooleanMetadataAssignmentDao.createEntry(PersistedCustomBooleanMetadataAssignment
                        .builder()
                        .metadataId(def.id())
                        .assigneeType(ECustomMetadataAssigneeType.DEVICE)
                        .assigneeId(MetadataMigrationExecutor_2022_01_18_0639__mocks.DEVICE_ID)
                        .value(false)
                        .build()));
    }
}
