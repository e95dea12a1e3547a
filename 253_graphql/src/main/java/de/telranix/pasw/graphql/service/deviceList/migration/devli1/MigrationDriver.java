package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import static de.telranix.pasw.graphql.helpers.DaoHelper.getDao;
import static de.telranix.pasw.graphql.service.project.ProjectService.executeWhenProjectIsReadyWithExponentialInterval;
import static de.telranix.pasw.graphql.service.project.ProjectService.getIdForProject;

import de.telranix.pasw.graphql.service.installationInstance.InstallationInstanceService;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.graphql.service.project.UpdateProjectMetaInput;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceIpAddressOrHostnameFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceMeasurementValueFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceValueFilterDao;
import de.telranix.pasw.metadata.api.entity.deviceList.IDeviceListDao;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IDeviceListColumnDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IDeviceListColumnAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IDeviceListDeviceAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IDeviceListSortingDao;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IHierarchyDirectoryDao;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IHierarchyNodeDao;
import de.telranix.pasw.metadata.api.entity.projectMeta.IPersistedProjectMeta;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * State driver which migrates devli1 lists to devli2.
 */
public class MigrationDriver implements IStateDriver {

	/**
	 * A simple logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(MigrationDriver.class.getName());

	private static final AtomicBoolean IS_DEVLI1_MIGRATION_NEEDED = new AtomicBoolean(true);

	private static final String FEATURE_TOGGLE_NAME = "pasw-feature-devicelist1-to-devicelist2-migration";

	private static Boolean isFeatureEnabled() {
		// The toggle is on only for the value "true", ignoring case. An absent or other value
		// disables it.
		return Boolean.valueOf(System.getProperty(FEATURE_TOGGLE_NAME, "false"));
	}

	/**
	 * If the project had migrated devli1 to devli2 earlier and the migration interrupted,
	 * it means that the migrated data in the project is only partially there.
	 * This function drops all created devli2 assets in the project so that the project
	 * data is as if the migration had never run.
	 * The dropping might also be interrupted, but then it will be done in the next migration run.
	 */
	private static void prunePartiallyMigratedContent(IProject project) {
		// Every deleteAll empties the whole table of the project, so all devli2 data present is
		// removed, not only rows written by the interrupted run.
		getDao(IHierarchyDirectoryDao.class, project).deleteAll();
		getDao(IHierarchyNodeDao.class,project).deleteAll();
		getDao(IDeviceListDao.class, project).deleteAll();
		getDao(IDeviceListColumnDao.class, project).deleteAll();
		getDao(IDeviceListColumnAssignmentDao.class, project).deleteAll();
		getDao(IDeviceListDeviceAssignmentDao.class, project).deleteAll();
		getDao(IDeviceListSortingDao.class, project).deleteAll();

		getDao(IDeviceListDeviceFilterDao.class, project).deleteAll();
		getDao(IDeviceListDeviceIpAddressOrHostnameFilterDao.class, project).deleteAll();
		getDao(IDeviceListDeviceMeasurementValueFilterDao.class, project).deleteAll();
		getDao(IPrimitiveDeviceListDeviceFilterDao.class, project).deleteAll();
		getDao(IPrimitiveDeviceListDeviceValueFilterDao.class, project).deleteAll();
	}

	private static Boolean isMigrating(IProject project) {
		// A project without meta counts as not migrating.
		return new ProjectService(project).getMetaById(getIdForProject(project))
				.map(IPersistedProjectMeta::isDevli1MigratingToDevli2)
				.orElse(Boolean.FALSE);
	}

	private static Boolean isAlreadyMigrated(IProject project) {
		return new ProjectService(project).getMetaById(getIdForProject(project))
				.map(IPersistedProjectMeta::isDevli1MigratedToDevli2)
				.orElse(Boolean.FALSE);
	}

	private static Optional<Integer> currentlyMigratingInstanceId(IProject project) {
		return new ProjectService(project).getMetaById(getIdForProject(project))
				.flatMap(IPersistedProjectMeta::devli1MigratingToDevli2ByInstanceId);
	}

	private static UpdateProjectMetaInput.Builder getUpdateBuilder(IProject project) {
		return UpdateProjectMetaInput.builder()
				.id(getIdForProject(project));
	}

	/**
	 * The main migration function.
	 * Project data in devli1 will be migrated to devli2.
	 * This method might fail & throw Exceptions.
	 * <p>
	 * The project meta records whether a migration is running and which instance runs it.
	 * If another instance is migrating, nothing is done.
	 * If a migration by the current instance was interrupted, the partially migrated data is pruned
	 * before the migration starts again.
	 *
	 * @param project The project for which the devli1 data should be migrated to devli2.
	 * @return The migrated lists, or an empty collection if the migration was skipped.
	 */
	public static Collection<IPersistedDeviceList> migrateAndSetFlags(IProject project) {
		if (isAlreadyMigrated(project)) {
			LOGGER.log(Level.FINE, "Migration has already been applied. Skipping");
			return Collections.emptyList();
		}
		final ProjectService service = new ProjectService(project);
		// This lookup is outside the try, so a missing instance is thrown without the SEVERE log.
		// It runs after the already-migrated check, so migrated projects never need an instance.
		final int currentInstanceId = InstallationInstanceService.getCurrentOfMainProject()
				.orElseThrow(() -> new IllegalStateException("Unable to get current instance from current main project."))
				.numericId();
		try {
			if (isMigrating(project)) {
				LOGGER.log(Level.FINE, "Recognized a previous uncompleted migration...");
				final int currentlyMigratingByInstanceId = currentlyMigratingInstanceId(project)
						.orElseThrow(() -> new IllegalStateException("Data says that migration is already in progress but not which instance is doing so."));
				if (currentInstanceId != currentlyMigratingByInstanceId) {
					LOGGER.log(Level.FINE, "Instance " + currentInstanceId
							+ " recognized a currently running migration by another instance "
							+ currentlyMigratingByInstanceId
							+ ". Skipping.");
					return Collections.emptyList();
				}
				LOGGER.log(Level.FINE, "Recognized partially interrupted migration. Pruning new data...");
				prunePartiallyMigratedContent(project);
			}
			// The running flag and the instance id are stored before any data is written. After an
			// interruption the next run sees the flag, and only this instance prunes and restarts,
			// while other instances skip.
			service.updateMetaById(getUpdateBuilder(project)
					.isDevli1MigratingToDevli2(true)
					.devli1MigratingToDevli2ByInstanceId(currentInstanceId)
					.build()
			);
			LOGGER.log(Level.FINE, "Starting migration...");
			final Collection<IPersistedDeviceList> ret = new Migrator(project).migrate();
			LOGGER.log(Level.FINE, ret.size() + " lists have been migrated successfully.");
			// The completion flag is set and the running flag and instance id are cleared in one
			// update, so the project never looks both migrated and migrating.
			service.updateMetaById(getUpdateBuilder(project)
					.isDevli1MigratedToDevli2(true)
					.isDevli1MigratingToDevli2(false)
					.devli1MigratingToDevli2ByInstanceId(Optional.empty())
					.build()
			);
			return ret;
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to migrate devli1 to devli2.", ex);
			// The rethrow compiles without a throws clause because the try block throws no checked
			// exceptions, so only unchecked ones can reach this point.
			throw ex;
		}
	}

	public static void migrateThreadedWhenMainProjectIsReady() {
		// Only the first caller schedules the migration. If scheduling itself fails, the flag is
		// reset so a later call can retry. Failures inside the running task do not reset it.
		if (!IS_DEVLI1_MIGRATION_NEEDED.compareAndSet(true, false)) {
			return;
		}
		try {
			if (isFeatureEnabled()) {
				final ExecutorService service = Executors.newSingleThreadExecutor();
				final Runnable runnable = () -> executeWhenProjectIsReadyWithExponentialInterval(ProjectService::getMainProject, MigrationDriver::migrateAndSetFlags);
				service.execute(runnable);
				service.shutdown();
			}
		} catch (Exception ex) {
			LOGGER.log(Level.FINE, "Unable to migrate devli1 to devli2.", ex);
			IS_DEVLI1_MIGRATION_NEEDED.set(true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProjectState getSourceState() {
		return DatabaseProjectState.CheckingMigrations;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public StateDriverResponse driveState(final IProject project) {
		// With the toggle off, this driver always reports Failed and does not touch the project.
		if (!isFeatureEnabled()) {
			return new StateDriverResponse.Builder(StateDriverStatus.Failed).build();
		}
		try {
			final Collection<IPersistedDeviceList> ret = migrateAndSetFlags(project);
			return new StateDriverResponse.Builder(StateDriverStatus.OK)
					.setMessage(ret.size() + " lists have been migrated successfully.")
					.build();
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to migrate devli1 to devli2.", ex);
			return new StateDriverResponse.Builder(StateDriverStatus.Failed)
					.setMessage(ex.getLocalizedMessage())
					.build();
		}
	}

}
