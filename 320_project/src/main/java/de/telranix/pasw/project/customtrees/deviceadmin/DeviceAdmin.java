/*
 * Keeps, for one project, a map from device id to the file in the device manager's file system
 * whose DeviceInformation attribute carries that id. The project lookup gets the instance through
 * oneInstancePerProject. The nested state driver calls init during the LoadingDeviceSubsystemsOnce
 * project state; init scans once and then subscribes to the file system, after which every file
 * event triggers a full rescan. Rescans and lookups through getOrigDeviceFO both synchronize on
 * the instance.
 */
package de.telranix.pasw.project.customtrees.deviceadmin;

import org.openide.util.lookup.ServiceProvider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileSystem;
import org.openide.util.WeakListeners;

public class DeviceAdmin implements FileChangeListener {

	/**
	 * Hands out the DeviceAdmin for a given project; the Callable in oneInstancePerProject builds
	 * a new one whenever the helper asks for it.
	 */
	private static final One2OneInstanceHelper<Project, DeviceAdmin> HELPER = new One2OneInstanceHelper<Project, DeviceAdmin>();
	private final Project m_Project;
	private final Map<Integer, FileObject> m_DevId2DevFO;

	private DeviceAdmin(Project project) {
		m_Project = project;
		m_DevId2DevFO = new HashMap<Integer, FileObject>();
	}

	/**
	 * Scans first so the map is already filled before any event arrives. The listener is added
	 * weakly, with the file system as its source, so the file system holds no strong reference to
	 * this object.
	 */
	private void init() {
		actualizeDevList();
		IProjectDeviceManager devManager = m_Project.getLookup()
				.lookup(IProjectDeviceManager.class);
		FileSystem fileSystem = devManager.getFileSystem();
		fileSystem.addFileChangeListener(WeakListeners.create(
				FileChangeListener.class, this, fileSystem));
	}

	@ProjectServiceProvider(service = {FileChangeListener.class, DeviceAdmin.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static DeviceAdmin oneInstancePerProject(final Project project) {
		return HELPER.get(project, new Callable<DeviceAdmin>() {
			@Override
			public DeviceAdmin call() throws Exception {
				return new DeviceAdmin(project);
			}
		});
	}

	/**
	 * Rebuilds the map on every scan, and for a duplicate id the first
	 * file found keeps its place.
	 */
	private void actualizeDevList() {
		synchronized (this) {
			m_DevId2DevFO.clear();
			IProjectDeviceManager devManager = m_Project.getLookup()
					.lookup(IProjectDeviceManager.class);
			FileSystem fileSystem = devManager.getFileSystem();
			// getChildren(true) walks every descendant, not just the top-level files.
			Enumeration<? extends FileObject> childs = fileSystem.getRoot()
					.getChildren(true);
			while (childs.hasMoreElements()) {
				FileObject fobj = childs.nextElement();
				DeviceInformation devInfo = (DeviceInformation) fobj
						.getAttribute("DeviceInformation");
				if (devInfo != null
						&& !m_DevId2DevFO.containsKey(devInfo.getDeviceId())) {
					m_DevId2DevFO.put(devInfo.getDeviceId(), fobj);
				}
			}
		}
	}

	/**
	 * Returns null when no scanned file carries the id. Locking on this keeps a reader from seeing
	 * the map while a rescan has cleared it.
	 */
	public FileObject getOrigDeviceFO(int deviceID) {
		synchronized (this) {
			return m_DevId2DevFO.get(deviceID);
		}
	}

	/**
	 * Any attribute change, including a DeviceInformation change, rebuilds the whole map; each of
	 * the file events below does the same.
	 */
	@Override
	public void fileAttributeChanged(FileAttributeEvent fae) {
		actualizeDevList();
	}

	@Override
	public void fileChanged(FileEvent fe) {
		actualizeDevList();
	}

	@Override
	public void fileDataCreated(FileEvent fe) {
		actualizeDevList();
	}

	@Override
	public void fileDeleted(FileEvent fe) {
		actualizeDevList();
	}

	@Override
	public void fileFolderCreated(FileEvent fe) {
		actualizeDevList();
	}

	@Override
	public void fileRenamed(FileRenameEvent fre) {
		actualizeDevList();
	}

	@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
	public static class DeviceAdminDriver implements IStateDriver {

		public DeviceAdminDriver() {
		}

		@Override
		public ProjectState getSourceState() {
			return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
		}

		@Override
		public StateDriverResponse driveState(IProject project) {
			// Relies on DeviceAdmin being in the project lookup, which the ProjectServiceProvider
			// registration above provides; init is private, so this is where the scan and the
			// subscription start.
			DeviceAdmin deviceAdmin = project.getLookup().lookup(
					DeviceAdmin.class);
			deviceAdmin.init();
			return new StateDriverResponse.Builder(StateDriverStatus.OK)
					.build();
		}

	}
}
