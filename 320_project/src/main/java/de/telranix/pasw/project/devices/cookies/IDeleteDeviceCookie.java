package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.project.devices.DeviceDataObject;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Cookie for device deletion.
 */
public interface IDeleteDeviceCookie extends Node.Cookie {

	/**
	 * Deletes the corresponding device.
	 */
	void deleteDevice();

	/**
	 * Default implementation of {@link IDeleteDeviceCookie}.
	 */
	public static class DefaultDeleteDeviceCookie implements IDeleteDeviceCookie {

		private final DeviceDataObject m_DataObject;

		/**
		 * Creates a new instance.
		 *
		 * @param node Data object for device to delete
		 */
		public DefaultDeleteDeviceCookie(DeviceDataObject node) {
			m_DataObject = node;
		}


		@Override
		public void deleteDevice() {
			// Looked up on each call; without a registered IDeleteDeviceService the call is a
			// no-op and nothing is deleted.
			IDeleteDeviceService service = Lookup.getDefault().lookup(IDeleteDeviceService.class);
			if (service != null) {
				service.deleteDevice(m_DataObject);
			}
		}
	}

	/**
	 * Interface used to plug the actual device deletion functionality.
	 */
	interface IDeleteDeviceService {
		/**
		 * Deletes the given device and its corresponding NetBeans node.
		 *
		 * @param device Data object of device to delete
		 */
		void deleteDevice(DeviceDataObject device);
	}

}
