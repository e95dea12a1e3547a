/*
 * Registered as a database deletion hook that does nothing before a device is deleted. Afterwards
 * it removes the binary store of devices belonging to this module.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.spi.IDeviceDeletion;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IDataService;
import de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2.DataInputDataService;
@ServiceProvider(service = de.telranix.pasw.database.spi.IDeviceDeletion.class)

public class DeviceDeletionProvider implements IDeviceDeletion {


	@Override
	public void beforeDeletion(IDatabase db, de.telranix.pasw.database.DeviceInformation di)
			throws StorageException {
	}
	

	@Override
	public void afterDeletion(IDatabase db, de.telranix.pasw.database.DeviceInformation di)
			throws StorageException {
		IDevice device = di.getDevice();
		// Devices of other modules fall through untouched.
		if(device instanceof Device){
			// The cast relies on this module's devices registering a DataInputDataService as their
			// IDataService.
			DataInputDataService service = (DataInputDataService) device.getService(IDataService.class);
			service.deleteBinstore();
		}
	}
}
