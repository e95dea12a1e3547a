package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.devicesecurity.DeviceConnectionPermission;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Cookie that supports reconfiguration of a device connection.
 * Device nodes implement this interface.
 */
public interface IReconfigureConnectionCookie extends Node.Cookie {

	/**
	 * Configures the connection of the corresponding device.
	 */
	void configureConnection();

	/**
	 * Default implementation of {@link IReconfigureConnectionCookie}.
	 */
	public static class DefaultConfigureConnectionCookie implements IReconfigureConnectionCookie {

		private final DeviceDataObject m_DataObject;

		/**
		 * Creates a new instance.
		 *
		 * @param node Device data object
		 */
		public DefaultConfigureConnectionCookie(DeviceDataObject node) {
			m_DataObject = node;
		}


		@Override
		public void configureConnection() {
			try {
				// Requires READ connection permission on the device's project; a denial is logged
				// and no configuration starts.
				ProjectSecurity.of(m_DataObject.getLookup().lookup(Project.class))
						.checkPermission(DeviceConnectionPermission.READ);
				configureConnectionSecured();
			} catch (AuthorizationException ex) {
				SecurityUtils.getFailsafeLog().log(ex);
			}
		}

		/**
		 * Passes the device to the registered connection configuration service,
		 * if there is one.
		 */
		private void configureConnectionSecured() {
			// Only reached after the permission check; if no service is registered, the call
			// silently does nothing.
			IConfigureConnectionService service = Lookup.getDefault().lookup(IConfigureConnectionService.class);
			if (service != null) {
				service.configureConnection(m_DataObject);
			}
		}

	}

	/**
	 * Interface used to plug the actual device connection (re)configuration
	 * functionality.
	 */
	interface IConfigureConnectionService {

		/**
		 * Configures the connection of the given device and subsequently starts IO,
		 * if recorders are enabled.
		 *
		 * @param device Data object of device
		 */
		void configureConnection(DeviceDataObject device);

	}

}
