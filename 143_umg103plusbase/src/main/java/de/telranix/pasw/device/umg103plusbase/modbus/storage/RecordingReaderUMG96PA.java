/*
 * Reads a device's recordings by giving the base AbstractRecordingReader its device-specific
 * parts: a register constant, a TimeStampHolder using the default last-sync key, and a
 * RecordingProcessorUMG96PA. The constructor resolves the value service, the value spec helper and
 * the energy format converter once, and each processor created afterwards gets those same
 * instances. The constructor is private, so instances come only from the shared factory. close()
 * saves user values and then closes the value service.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.IRecordingProcessor;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.umg103plusbase.valuelisttools.ValueListTools;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.EnumSet;
import java.util.Optional;

/**
 * Klasse dient zum Auslesen der Recordings der UMG96PA.
 */
public class RecordingReaderUMG96PA extends AbstractRecordingReader
{
  /**
   * One stateless factory is shared by all callers; each createNew call builds a separate reader.
   */
  private static final IStorageReaderFactory FACTORY = new Factory();

  private final IDeviceValueService m_UsrValService;
  private final IValueSpecHelper m_ValueSpecHelper;
  private final Optional<IValueFormatConverter> m_ValueFormatConverter;

  /**
   * Erzeugt eine Instanz von {@link RecordingReaderUMG96PA}
   *
   * @param device Das Device, dessen Recordings ausgelesen werden sollen.
   */
  private RecordingReaderUMG96PA( IDevice device )
  {
    super( device );

    // This may be null, which close() checks for, and it is handed unchanged to every processor.
    m_UsrValService = device.getService( IDeviceValueService.class );

    m_ValueSpecHelper = ValueListTools.resolveValueSpecHelper( device );
    // The converter is always present here, so processors never see an empty Optional.
    m_ValueFormatConverter = Optional.of(EnergyFormatConverter.getInstance());
  }

  @Override
  public void close() throws StorageException
  {
    // With no value service there is nothing to save or close, so close() does nothing.
    if ( m_UsrValService != null )
    {
      try
      {
        m_UsrValService.saveUserValues();
      }
      finally
      {
        // The service is closed even when saving the user values throws.
        m_UsrValService.closeService();
      }
    }
  }

  @Override
  protected int getModbusRegisterStorageRead()
  {
    return 0x4068;
  }

  @Override
  protected TimeStampHolder createTimeStampHolder( StorageParameters storageParameters )
  {
    return new TimeStampHolder( storageParameters );
  }

  @Override
  protected IRecordingProcessor createRecordingProcessor( TimeStampHolder timestampHolder, StorageParameters storageParameters )
  {
    // Each call builds a new processor over the reader's shared resources, using the
    // RECORD_CONTAINS_VALUE_IDENTIFIER decode option.
    return new RecordingProcessorUMG96PA( getDevice(),
                                          storageParameters,
                                          m_UsrValService,
                                          m_ValueSpecHelper,
                                          m_ValueFormatConverter,
                                          timestampHolder,
                                          EnumSet.of( DatapointDecodeOptions.RECORD_CONTAINS_VALUE_IDENTIFIER ) );

  }

  /**
   * Dient zum Auslesen der Recordings von einem Device
   */
  public static IStorageReaderFactory getFactory()
  {
    return FACTORY;
  }

  private static class Factory implements IStorageReaderFactory
  {
    @Override
    public IStorageReader createNew( final IDevice device )
    {
      // This is the only path to the private constructor.
      return new RecordingReaderUMG96PA( device );
    }
  }
}
