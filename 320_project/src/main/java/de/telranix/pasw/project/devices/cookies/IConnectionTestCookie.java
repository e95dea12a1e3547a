package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.project.devices.DeviceDataObject;

import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;

/**
 * Cookie for connection test.
 */
public interface IConnectionTestCookie extends Node.Cookie {

	/**
	 * Returns the device data object containing information about the corresponding
	 * device.
	 *
	 * @return Device data object
	 */
	DeviceDataObject getDataObject();

	/**
	 * Default implementation of {@link IConnectionTestCookie}.
	 */
	public static class DefaultConnectionTestCookie implements IConnectionTestCookie {

		/**
		 * The cookie only carries the data object and runs no test itself; the testing is done by
		 * IConnectionTestService below.
		 */
		private final DeviceDataObject m_DataObject;

		/**
		 * Creates a new instance.
		 *
		 * @param dobj Device data object for device to test
		 */
		public DefaultConnectionTestCookie(DeviceDataObject dobj) {
			m_DataObject = dobj;
		}


        @Override
        public DeviceDataObject getDataObject() {
            return m_DataObject;
        }
	}


	/**
	 * Interface used to plug the actual connection test functionality.
	 */
	public interface IConnectionTestService {
		/**
		 * Tests the given device connection. The given list contains only one element.
		 *
		 * @param devices List containing one device
		 */
		void testConnection(List<DeviceDataObject> devices);

		/**
		 * Tests the given device connection and creates a device node for it in the given NetBeans project
		 * if the connection test was successful.
		 * The given list contains only one element.
		 *
		 * @param devices List containing one device
		 * @param prj     NetBeans project to add device to, if connection test was successfully
		 */
		void testConnection(List<DeviceDataObject> devices, Project prj);

		/**
		 * Tests all given device connections and creates and adds device nodes for them in the given NetBeans project
		 * if the connection test was successful. It can be assumed, that the given device connections are distinct
		 * connections (e.g. to different modules on the same ethernet gateways / classic bus).
		 *
		 * @param devices List containing found devices/connections
		 * @param prj     NetBeans project to add devices to, if connections test was successfully
		 */
		void testConnectionOnStartup(List<DeviceDataObject> devices, Project prj);
	}
}
