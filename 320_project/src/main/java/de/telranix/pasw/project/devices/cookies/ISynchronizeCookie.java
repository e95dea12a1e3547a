/*
 * Defines the cookie for synchronizing a device and a default implementation of it. The
 * implementation checks READ permission on the device's project, then gives the device's
 * DeviceInformation to the project's IDeviceSyncService. synchronize does not wait for the sync to
 * finish; a later failure is only logged as a warning. A denied permission goes to the failsafe
 * security log, and no sync starts.
 */
package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.devicesecurity.DeviceSyncPermission;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;

/**
 * Cookie for device synchronization.
 */
public interface ISynchronizeCookie extends Node.Cookie {

	/**
	 * Synchronizes the corresponding device.
	 */
	void synchronize();

	/**
	 * Default implementation of {@link ISynchronizeCookie}.
	 */
	public static class DefaultSynchronizeCookie implements ISynchronizeCookie {

		private final DeviceDataObject m_DataObject;

		/**
		 * Creates a new instance.
		 *
		 * @param node Device data object
		 */
		public DefaultSynchronizeCookie(DeviceDataObject node) {
			m_DataObject = node;
		}


		@Override
		public void synchronize() {
			final DeviceInformation devInfo = m_DataObject.getLookup().lookup(DeviceInformation.class);
			Project project = m_DataObject.getLookup().lookup(Project.class);
			try {
				// This check comes before the sync service lookup, so a denied user never reaches
				// addDevice.
				ProjectSecurity.of(project).checkPermission(DeviceSyncPermission.READ);
				IDeviceSyncService syncService = project.getLookup().lookup(IDeviceSyncService.class);
				// The result value is ignored. The callback only reports a throwable that
				// completes the returned stage.
				syncService.addDevice(devInfo).whenComplete((erg, throwable) -> {
					if (throwable != null) {
						Logger.getLogger(DefaultSynchronizeCookie.class.getName()).log(Level.WARNING, "Error syncing", throwable);
					}
				});
			} catch (AuthorizationException ex) {
				SecurityUtils.getFailsafeLog().log(ex);
			}
		}
	}
}
