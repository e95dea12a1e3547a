/*
 * Adds a device's content services and MSCONS markers to a device data object's lookup. It finds
 * the device through the DeviceInformation in the data object's lookup and builds a fresh list on
 * each call. Content services come first, followed by markers.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.excelinputdevice.api.IMarkerMSCONS;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.IDeviceDataObjectLookupExtender;

import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceDataObjectLookupExtender.class)

public class DeviceDataObjectLookupExtenderProvider implements IDeviceDataObjectLookupExtender {

	public Collection<Object> get(DeviceDataObject ddo) {
	

		// DeviceInformation must be present, or the next line throws a NullPointerException.
		DeviceInformation di = ddo.getLookup().lookup(DeviceInformation.class);
		IDevice device = di.getDevice();
		
		ArrayList<Object> ret = new ArrayList<>();
		device.getLookup().lookupAll(IContentService.class).stream().forEach(ret::add);
		device.getLookup().lookupAll(IMarkerMSCONS.class).stream().forEach(ret::add);
		
		return ret;
	}

}
