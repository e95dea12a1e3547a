package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;

/**
 * Each call should return a fresh reader bound to the given device.
 */
public interface IStorageReaderFactory {

    /**
     * Instantiates a new StorageReader that may read records from the physical
     * device into the PBASW framework.
     *
     * @param device
     *            the logical device, that owns the StorageReader instance.
     *
     * @return a new instance of an StorageReader instance.
     */
    public IStorageReader createNew(IDevice device);

}
