package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IEnergyContractDeviceAssignmentDao;
import de.telranix.pasw.metadata.spi.IMetadataManager;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Set;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.util.Lookup;

/**
 * This Listener-Class can be used to perform some additional operations
 * with graphql, in case when devices have been added, deleted or changed.
 */
public class GraphQlDeviceListChangeHook implements IDeviceListChangeHook {

	private final static One2OneInstanceHelper<Project, GraphQlDeviceListChangeHook> HELPER = new One2OneInstanceHelper<>();

	@ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static GraphQlDeviceListChangeHook oneInstancePerProject(Project project) {
		// Gives back the same hook for the same project; the private constructor leaves this as
		// the only way to get one.
		return HELPER.get(project, GraphQlDeviceListChangeHook::new);
	}

	private GraphQlDeviceListChangeHook() {}

	/**
	 * This methode is overridden and does nothing.
	 * @param addedList A list of added devices
	 */
	@Override
	public void devicesAdded(Set<DeviceInformation> addedList) {
	}

	/**
	 * This methode is overridden and does nothing.
	 * @param changedList A list of changed devices
	 */
	@Override
	public void devicesChanged(Set<DeviceInformation> changedList) {
	}

	/**
	 * This methode is overridden and removes every energy contract assignments of the deleted device(s).
	 * @param deletedList A list of deleted devices
	 */
	@Override
	public void devicesDeleted(Set<DeviceInformation> deletedList) {
		// An empty set deletes nothing and does no lookups.
		deletedList.forEach(di -> {
			IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
			// A missing server lookup throws, but a missing main project provider skips the device
			// without deleting anything.
			if (serverLookup != null) {
				IMainProjectProvider projectHelper = serverLookup.getDefault().lookup(IMainProjectProvider.class);
				if (projectHelper != null) {
					// Assignments live in the main project's metadata, not in the device's own
					// project.
					Project mainProject = projectHelper.getMainProject().orElseThrow(() -> new IllegalStateException("No main project set!"));

					IMetadataManager manager = mainProject.getLookup().lookup(IMetadataManager.class);
					Project project = di.getLookup().lookup(Project.class);
					IEnergyContractDeviceAssignmentDao dao = manager.lookupDao(IEnergyContractDeviceAssignmentDao.class).orElseThrow(() -> new NullPointerException("Lookup for IEnergyContractAssignmentDao failed"));
					String projectName = ProjectUtils.getInformation(project).getName();
					// Key has the form "projectName/deviceId", e.g. project "Plant" and device 7
					// give "Plant/7"; it must match how assignments store deviceId.
					String deviceId = projectName + "/" + di.getDeviceId();
					// Deletes every matching entry, so duplicate assignments of one device are all
					// removed.
					dao.readEntriesWhereColumnIs("deviceId", deviceId).forEach(contractAssignment -> {
						dao.deleteEntry(contractAssignment.id());
					});
				}
			} else {
				throw new IllegalStateException("Server Lookup Failed");
			}
		});
	}

	/**
	 * This methode is overridden and does nothing.
	 */
	@Override
	public void deviceListReady() {
	}
}
