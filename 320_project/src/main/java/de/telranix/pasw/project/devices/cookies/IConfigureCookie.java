package de.telranix.pasw.project.devices.cookies;

import org.openide.util.lookup.ServiceProvider;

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
	 * @return whether this cookie configures the device through the web configuration (DeCo)
	 *         instead of the Swing dialogs
	 */
	boolean isWebConfiguration();

	/**
	 * @return the device data object this cookie configures
	 */
	DeviceDataObject getDeviceDataObject();

	/**
	 * Binds the cookie to a device data object; used for the cookies registered in the default
	 * lookup.
	 *
	 * @param node Device data object
	 */
	void setDeviceDataObject(DeviceDataObject node);

	/**
	 * Default implementation of {@link IConfigureCookie}.
	 */
	@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.IConfigureCookie.class)
	public static class DefaultConfigureCookie implements IConfigureCookie {

		private DeviceDataObject m_DataObject;

		/**
		 * Creates an instance without device; the form registered in the default lookup.
		 */
		public DefaultConfigureCookie() {
		}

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

		@Override
		public boolean isWebConfiguration() {
			return false;
		}

		@Override
		public DeviceDataObject getDeviceDataObject() {
			return m_DataObject;
		}

		@Override
		public void setDeviceDataObject(DeviceDataObject node) {
			m_DataObject = node;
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
