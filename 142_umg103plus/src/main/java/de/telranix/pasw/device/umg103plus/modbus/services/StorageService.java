package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.umg103plus.modbus.storage.RecordingReaderUMG103CBM;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseStorageService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This storage service implementation is used to read all available recordings from the
 * device.
 *
 * @see BaseStorageService
 *
 */
public class StorageService extends BaseStorageService {

	/**
	 * Creates a new instance of StorageService.
	 *
	 * @param device the device from which these information are fetched
	 */
	public StorageService(final IDevice device) {
		super(device);
	}

	@Override
	protected List<IStorageReaderFactory> getReaderFactories(final Set<StorageTypes> storageTypes) {
		// The requested storage types are not consulted. The same single recording reader factory
		// is always returned.
		return Collections.singletonList(RecordingReaderUMG103CBM.getFactory());
	}
}
