/*
 * Record-data processor for this module. It reuses the base processor and only defines how large
 * one stored block is relative to a record.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storage;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.storage.BaseDataProcessor;

public class DataProcessor extends BaseDataProcessor {

    public DataProcessor(IStorageValues storage, IDeviceValueService usrValService, Modules module) {
        super(storage, usrValService, module);
    }

    @Override
    protected int getBlockSize(int recSize) {
        // A record size of 20 gives a block size of 24.
        return recSize + 4;
    }

}
