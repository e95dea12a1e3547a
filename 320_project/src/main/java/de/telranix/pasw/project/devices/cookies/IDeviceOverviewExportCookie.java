package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.ExportMode;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;

/**
 * Node cookie that only carries the device data object a device overview export works on.
 */
public interface IDeviceOverviewExportCookie extends Node.Cookie {
	
	/**
	 * Service that implementers provide to trigger the actions needed for the 
	 * DeviceOverviewExport. 
	 */
	public interface IDeviceOverViewExportService {

		/**
		 * Executes extend export
		 * 
		 * @param p given project
		 * @param mode export mode
		 */
		public void export(Project p, ExportMode mode);
		
	}
	
	public DeviceDataObject getDataObject();
	
	
	/**
	 * Default cookie that stores the given data object as is, including null.
	 */
	class DeviceOverviewExportCookie implements IDeviceOverviewExportCookie {

		private final DeviceDataObject m_DataObject;

		public DeviceOverviewExportCookie(DeviceDataObject dobj) {
			this.m_DataObject = dobj;
		}
		
		@Override
		public DeviceDataObject getDataObject() {
			return m_DataObject;
		}
	}
}
