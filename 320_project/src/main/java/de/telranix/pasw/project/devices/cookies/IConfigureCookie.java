package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.project.devices.DeviceDataObject;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Cookie for device configuration.
 */
public interface IConfigureCookie extends Node.Cookie {

	/**
	 * Configures the corresponding device.
	 */
	void configure();

	/**
	 * Default implementation of {@link IConfigureCookie}.
	 */
	public static class DefaultConfigureCookie implements IConfigureCookie {

		private final DeviceDataObject m_DataObject;

		/**
		 * Creates a new instance.
		 *
		 * @param node Device data object
		 */
		public DefaultConfigureCookie(DeviceDataObject node) {
			m_DataObject = node;
		}


		@Override
		public void configure() {
			// Resolved on each call; when no IConfigureService is registered, configure silently
			// does nothing.
			IConfigureService service = Lookup.getDefault().lookup(IConfigureService.class);
			if (service != null) {
				service.configure(m_DataObject);
			}
		}
	}

	/**
	 * Interface used to plug the actual device configuration functionality.
	 */
	interface IConfigureService {
		/**
		 * Configures the given device.
		 *
		 * @param device Device to configure
		 */
		void configure(DeviceDataObject device);
	}

}
