/*
 * Provides per-project metadata storage: it registers a fixed set of DAOs in a private lookup and
 * brings the metadata schema up to date by running migrations. The static factory hands out one
 * MetadataManager for each NetBeans Project. The nested SyncDriver is found by the project state
 * machine and calls init at the LoadingDeviceSubsystemsOnce state. init takes the "Metadata"
 * plugin configuration from the project's database, registers every DAO, runs the migration
 * executors in sequence and only then marks the manager as initialized. Until that flag is set,
 * lookupDao throws, while lookupDaoForInternal already serves whatever has been registered.
 */
package de.telranix.pasw.metadata.impl;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.impl.entity.costCenter.CostCenterDao;
import de.telranix.pasw.metadata.impl.entity.costCenterAssignment.CostCenterAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.CustomDateMetadataDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.CustomNumberMetadataDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.CustomStringMetadataDao;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.device.filter.DeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.impl.entity.device.filter.DeviceListDeviceIpAddressOrHostnameFilterDao;
import de.telranix.pasw.metadata.impl.entity.device.filter.DeviceListDeviceMeasurementValueFilterDao;
import de.telranix.pasw.metadata.impl.entity.device.filter.PrimitiveDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.impl.entity.device.filter.PrimitiveDeviceListDeviceValueFilterDao;
import de.telranix.pasw.metadata.impl.entity.deviceFilter.DeviceFilterDao;
import de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceMeasurementValueFilterMeta.DeviceMeasurementValueFilterMetaDao;
import de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceRegexFilterMeta.DeviceRegexFilterMetaDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.DeviceListDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.DeviceListColumnDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.MeasurementValueDeviceListColumnMetaDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.PrimitiveDeviceListColumnMetaDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceFilterAssignment.DeviceListDeviceFilterAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListSorting.DeviceListSortingDao;
import de.telranix.pasw.metadata.impl.entity.energyContract.EnergyContractDao;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractCondition.EnergyContractConditionDao;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeDao;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffDao;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxDao;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentDao;
import de.telranix.pasw.metadata.impl.entity.hierarchyDirectory.HierarchyDirectoryDao;
import de.telranix.pasw.metadata.impl.entity.hierarchyNode.HierarchyNodeDao;
import de.telranix.pasw.metadata.impl.entity.projectMeta.ProjectMetaDao;
import de.telranix.pasw.metadata.impl.migration.MetadataMigrationDao;
import de.telranix.pasw.metadata.impl.migration.executor.MetadataMigrationExecutor_2022_01_17_1104__initial;
import de.telranix.pasw.metadata.impl.migration.executor.MetadataMigrationExecutor_2022_09_27_0811__initmediums;
import de.telranix.pasw.metadata.impl.migration.executor.MetadataMigrationExecutor_2023_11_23_1228__projectMeta;
import de.telranix.pasw.metadata.impl.migration.executor.MetadataMigrationExecutor_2024_07_17_1200__energyContracts;
import de.telranix.pasw.metadata.impl.migration.executor.MetadataMigrationExecutor_2024_08_20_1230__projectMeta_defaultDeviceLists;
import de.telranix.pasw.metadata.spi.IMetadataManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

public class MetadataManager implements IMetadataManager {

    // Fields

    private static final Logger LOGGER = Logger.getLogger(MetadataManager.class.getName());
    /**
     * Shared by all projects and keyed by Project. oneInstancePerProject gives it a supplier that
     * builds the manager, so the helper can return the same manager whenever the same project asks
     * again.
     */
    private static final One2OneInstanceHelper<Project, MetadataManager> HELPER = new One2OneInstanceHelper<>();

    /**
     * Namespace passed to getPluginConfiguration in init; every DAO receives the configuration
     * object obtained for this name.
     */
    private static final String PLUGINCONFIG_NAMESPACE = "Metadata";

    // Instance Members

    private final Project m_Project;

    /**
     * Writable side of the lookup: initDaos adds instances here, and m_Lookup reads them back by
     * class.
     */
    private final InstanceContent m_InstanceContent;
    /**
     * Empty until initDaos runs, so any lookup made before init finds nothing.
     */
    private final Lookup m_Lookup;
    /**
     * Set to true only as the last step of init. It is atomic so that isInitialized and lookupDao
     * see the change even when they run on a thread other than the one that called init.
     */
    private final AtomicBoolean m_isInitialized;

    /**
     * Does no database work; the project's database is reached only later, in init, once the state
     * driver calls it.
     */
    public MetadataManager(Project project) {
        m_InstanceContent = new InstanceContent();
        m_Lookup = new AbstractLookup(m_InstanceContent);

        m_Project = project;
        m_isInitialized = new AtomicBoolean(false);
    }

    public Project getProject() {
        return m_Project;
    }

    public boolean isInitialized() {
        return m_isInitialized.get();
    }

    @Override
    public <T> Optional<T> lookupDao(Class<T> daoClass) {
        // Keeps outside callers away from DAOs while migrations may still be changing the schema,
        // and also before init has run at all.
        if (!m_isInitialized.get()) {
            throw new IllegalStateException("MetadataManager is not yet fully initialized.");
        }

        return this.lookupDaoForInternal(daoClass);
    }

    /**
     * No initialization check here, so code that holds the manager during init can already reach
     * the DAOs registered by initDaos. Lookup.lookup returns a matching instance or null, so an
     * unregistered class, or any call before initDaos, yields Optional.empty.
     */
    public <T> Optional<T> lookupDaoForInternal(Class<T> daoClass) {
        return Optional.ofNullable(m_Lookup.lookup(daoClass));
    }

    /**
     * Every DAO is built on the same plugin configuration and registered under its own class. A
     * DAO type that is never added here is not found: both lookup methods return empty for it.
     */
    private void initDaos(IPluginConfiguration pc) {

        // Migration knowledge is registered first, even before Meta-Metadata
        // like ProjectMeta.
        m_InstanceContent.add(new MetadataMigrationDao(pc));

        // Meta-Metadata
        m_InstanceContent.add(new ProjectMetaDao(pc));

        // Cost Centers
        m_InstanceContent.add(new CostCenterDao(pc));
        // Each entity DAO is followed by the DAO for its assignments, and the custom metadata
        // types below follow the same pairing.
        m_InstanceContent.add(new CostCenterAssignmentDao(pc));

        // Custom Metadata
        m_InstanceContent.add(new CustomBooleanMetadataDao(pc));
        m_InstanceContent.add(new CustomBooleanMetadataAssignmentDao(pc));

        m_InstanceContent.add(new CustomStringMetadataDao(pc));
        m_InstanceContent.add(new CustomStringMetadataAssignmentDao(pc));

        m_InstanceContent.add(new CustomNumberMetadataDao(pc));
        m_InstanceContent.add(new CustomNumberMetadataAssignmentDao(pc));

        m_InstanceContent.add(new CustomDateMetadataDao(pc));
        m_InstanceContent.add(new CustomDateMetadataAssignmentDao(pc));

        // Device List
        m_InstanceContent.add(new DeviceListDao(pc));
        m_InstanceContent.add(new DeviceListDeviceAssignmentDao(pc));
        m_InstanceContent.add(new DeviceListDeviceFilterAssignmentDao(pc));

        // Device List Column
        m_InstanceContent.add(new DeviceListColumnDao(pc));
        m_InstanceContent.add(new PrimitiveDeviceListColumnMetaDao(pc));

        // Device List - Primitive Device Type Filter
        m_InstanceContent.add(new DeviceListDeviceIpAddressOrHostnameFilterDao(pc));

        // The measurement-value filter and column meta DAOs are grouped here with the column
        // assignment and sorting DAOs, not under the headings above.
        m_InstanceContent.add(new DeviceListDeviceMeasurementValueFilterDao(pc));
        m_InstanceContent.add(new MeasurementValueDeviceListColumnMetaDao(pc));
        m_InstanceContent.add(new DeviceListColumnAssignmentDao(pc));
        m_InstanceContent.add(new DeviceListSortingDao(pc));

        // Device Filter
        m_InstanceContent.add(new DeviceFilterDao(pc));
        m_InstanceContent.add(new DeviceRegexFilterMetaDao(pc));
        m_InstanceContent.add(new DeviceMeasurementValueFilterMetaDao(pc));

        // Device List Device Filter
        m_InstanceContent.add(new DeviceListDeviceFilterDao(pc));
        m_InstanceContent.add(new PrimitiveDeviceListDeviceFilterDao(pc));

        // Value filter DAO for primitive device-list filters, registered after its parent filter
        // DAOs.
        m_InstanceContent.add(new PrimitiveDeviceListDeviceValueFilterDao(pc));

        // Device Hierarchy
        m_InstanceContent.add(new HierarchyDirectoryDao(pc));
        m_InstanceContent.add(new HierarchyNodeDao(pc));

        // Energy Contracts
        m_InstanceContent.add(new EnergyContractDao(pc));
        // The device-assignment DAO and the four condition-related DAOs all share the
        // configuration of the contract DAO above.
        m_InstanceContent.add(new EnergyContractDeviceAssignmentDao(pc));
        m_InstanceContent.add(new EnergyContractConditionDao(pc));
        m_InstanceContent.add(new EnergyContractConditionFeeDao(pc));
        m_InstanceContent.add(new EnergyContractConditionTariffDao(pc));
        m_InstanceContent.add(new EnergyContractConditionTaxDao(pc));
    }

    /**
     * Each executor receives this manager and decides for itself, through applyIfNotYetApplied,
     * whether its migration still has to run. Because of that, the full list can be walked on
     * every init.
     */
    private void performNotYetAppliedMigrations() {
        LOGGER.log(Level.FINE, "Performing migrations...");

        // Migrations are applied in simple sequential order.
        new MetadataMigrationExecutor_2022_01_17_1104__initial(this).applyIfNotYetApplied();
        // Executors are called oldest timestamp first. A new migration belongs after the last call
        // so that it runs after all earlier ones.
        new MetadataMigrationExecutor_2022_09_27_0811__initmediums(this).applyIfNotYetApplied();
        new MetadataMigrationExecutor_2023_11_23_1228__projectMeta(this).applyIfNotYetApplied();
        new MetadataMigrationExecutor_2024_07_17_1200__energyContracts(this).applyIfNotYetApplied();
        new MetadataMigrationExecutor_2024_08_20_1230__projectMeta_defaultDeviceLists(this).applyIfNotYetApplied();

        LOGGER.log(Level.FINE, "Migrations done.");
    }

    /**
     * Reaches the plugin configuration through the project lookup, then the database manager's
     * lookup. If the project has no IDatabaseManager or the manager has no IDatabase, the chain
     * hits null and throws NullPointerException before any DAO is registered.
     */
    private void init() {
        IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pc = db.getPluginConfiguration(PLUGINCONFIG_NAMESPACE);

        // DAOs are registered before migrations so the lookup is already filled when the
        // executors, which receive this manager, run.
        this.initDaos(pc);
        this.performNotYetAppliedMigrations();

        // Set last so that if a migration throws, the flag stays false and lookupDao keeps
        // rejecting callers.
        m_isInitialized.set(true);
    }

    // Static One-to-one helper methods

    @ProjectServiceProvider(service = IMetadataManager.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static MetadataManager oneInstancePerProject(Project project) {
        // The annotation registers this method as the IMetadataManager provider for that project
        // type. Repeated requests for the same project return the one instance kept by HELPER.
        return HELPER.get(project, () -> new MetadataManager(project));
    }

    // Sync drivers

    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class SyncDriver implements IStateDriver {

        /**
         * Ties this driver to the LoadingDeviceSubsystemsOnce project state; the state machine
         * that selects drivers by this state is not part of this file.
         */
        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            // The cast relies on the project lookup returning the instance made by
            // oneInstancePerProject, because init is private to MetadataManager and is not part of
            // IMetadataManager.
            IMetadataManager dbMgr = project.getLookup().lookup(IMetadataManager.class);
            MetadataManager mgr = (MetadataManager) dbMgr;
            mgr.init();

            // Always reports OK once init returns. An exception from init, for example a failed
            // migration, propagates out of driveState instead of being turned into a status.
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
    };
}
