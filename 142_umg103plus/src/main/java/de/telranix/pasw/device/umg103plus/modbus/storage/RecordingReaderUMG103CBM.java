package de.telranix.pasw.device.umg103plus.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plus.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.RecordingReader;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;

import java.util.Optional;

/**
 * Recording reader whose value spec follows the firmware release read from the device at the
 * moment the reader is created.
 */
public class RecordingReaderUMG103CBM extends RecordingReader {

  /**
   * Single instance of the Factory.
   */
  private static final IStorageReaderFactory FACTORY = new Factory();


  public RecordingReaderUMG103CBM(IDevice device) {
    // The release is fetched once, here, so a reader created before a firmware change keeps the
    // old spec. The energy converter is always present.
    super(device, ValueSpecHelper.getInstance(FirmwareReleaseTools.fetchFWRelease(device)),
        Optional.of(EnergyFormatConverter.getInstance()));
  }


  /**
   * Get Factory to create a new storage reader.
   *
   * @return factory for storage readers of this device type.
   */
  public static IStorageReaderFactory getFactory() {
    return FACTORY;
  }


  /**
   * Factory to create storage readers for recordings.
   */
  private static class Factory implements IStorageReaderFactory {

    /**
     * Each call returns a new reader. The factory holds no state, so one shared instance serves
     * every device.
     */
    @Override
    public IStorageReader createNew(final IDevice device) {
      return new RecordingReaderUMG103CBM(device);
    }
  }
}
