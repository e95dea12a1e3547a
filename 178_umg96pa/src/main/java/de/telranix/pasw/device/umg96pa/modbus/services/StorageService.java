/*
 * Gives the inherited storage service exactly one reader factory, the UMG96PA recording reader's,
 * so the base class reads stored data through that reader alone.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseStorageService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.RecordingReaderUMG96PA;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class StorageService extends BaseStorageService {

    public StorageService(IDevice pDevice) {
        super(pDevice);
    }

    @Override
    protected List<IStorageReaderFactory> getReaderFactories(Set<StorageTypes> pSupportedStorageTypes) {
        // The set of supported storage types is ignored: the same one-element list is returned for
        // any set passed in, even an empty one.
        return Collections.singletonList(RecordingReaderUMG96PA.getFactory());
    }

}
