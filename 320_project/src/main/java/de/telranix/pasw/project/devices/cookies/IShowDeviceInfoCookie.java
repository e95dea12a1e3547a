package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.project.devices.DeviceDataObject;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Cookie for showing device info (current measured values and common settings) in
 * a floating window (TopComponent).
 */
public interface IShowDeviceInfoCookie extends Node.Cookie {

	/**
	 * Shows an info window for the corresponding device..
	 */
	void showDeviceInfo();

	/**
	 * Default implementation of {@link IShowDeviceInfoCookie}.
	 */
	public static class DefaultShowDeviceInfoCookie implements IShowDeviceInfoCookie {

		private final DeviceDataObject m_DataObject;

		/**
		 * Creates a new instance.
		 *
		 * @param node Device data object for which to show the info window
		 */
		public DefaultShowDeviceInfoCookie(DeviceDataObject node) {
            m_DataObject = node;
		}


		@Override
		public void showDeviceInfo() {
			// Resolved on each call; when no IShowDeviceInfoService is registered, the window is
			// simply not shown.
			IShowDeviceInfoService service = Lookup.getDefault().lookup(IShowDeviceInfoService.class);
			if (service != null) {
				service.showDeviceInfo(m_DataObject);
			}
		}
	}

	/**
	 * Interface used to plug the actual device info functionality.
	 */
	interface IShowDeviceInfoService {
		/**
		 * Shows a TopComponent with device information for the given device.
		 *
		 * @param device Device which information to show
		 */
		void showDeviceInfo(DeviceDataObject device);
	}

}
