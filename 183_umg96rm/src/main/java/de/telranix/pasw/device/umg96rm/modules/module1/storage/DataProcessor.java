package de.telranix.pasw.device.umg96rm.modules.module1.storage;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.storage.BaseDataProcessor;

/**
 * Storage data processor, derived from BaseDataProcessor
 */
public class DataProcessor extends BaseDataProcessor {
    /**
     * Constructor
     *
     * @param storage IStorageValues
     * @param usrValService IDeviceValueService
     * @param module Modules
     */
    public DataProcessor(IStorageValues storage, IDeviceValueService usrValService, Modules module) {
        super(storage, usrValService, module);
    }

    /**
     * One block holds exactly one record.
     */
    @Override
    protected int getBlockSize(int recSize) {
        return recSize;
    }
}
