/*
 * Tells the base storage service which recording readers to use when it reads stored data from the
 * device.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseStorageService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.RecordingReaderUMG96PA;
import de.telranix.pasw.device.umg96pamid.modbus.storage.RecordingReaderMID;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Service for the entire storage data readout process.
 *
 */
public class StorageService extends BaseStorageService {

  /**
   * Standard constructor.
   *
   * @param device The device to which this service belongs.
   */
  public StorageService(IDevice device) {
    super(device);
  }


  @Override
  protected List<IStorageReaderFactory> getReaderFactories(Set<StorageTypes> storageTypes) {
    // The requested storage types are not consulted: every call returns the same two factories,
    // the MID reader first and the UMG96PA reader second.
    return Arrays.asList(
            RecordingReaderMID.getFactory()
            , RecordingReaderUMG96PA.getFactory()
    );
  }
}
