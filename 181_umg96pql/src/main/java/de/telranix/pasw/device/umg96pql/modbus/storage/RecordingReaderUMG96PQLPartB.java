/*
 * Reads part B of the device recordings over Modbus by filling in the hooks of
 * AbstractRecordingReader. It supplies its own storage-read register, a TimeStampHolder keyed on
 * "recordings_PartB", and a RecordingProcessorUMG96PA built from the device value service, the
 * value spec helper and the energy format converter. Readers are created only through the static
 * factory, because the constructor is private. close saves the user values and then closes the
 * value service.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.AbstractRecordingReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.RecordingProcessorUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.TimeStampHolder;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.IRecordingProcessor;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.umg103plusbase.valuelisttools.ValueListTools;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Collections;
import java.util.Optional;

/**
 * Liest die Aufzeichnungen (Teil B) direkt über Modbus aus dem Gerät.
 */
public class RecordingReaderUMG96PQLPartB extends AbstractRecordingReader {

	/**
	 * A single factory instance is shared, and each createNew call yields a fresh part B reader.
	 */
	private static final IStorageReaderFactory FACTORY = new Factory();

	private final IDeviceValueService m_UsrValService;
	
	private final IValueSpecHelper m_ValueSpecHelper;
	
	private final Optional<IValueFormatConverter> m_ValueFormatConverter;

	private RecordingReaderUMG96PQLPartB(final IDevice device) {
		super(device);
		// The lookup result may be null, and close guards against that case.
		m_UsrValService = device.getService(IDeviceValueService.class);
		m_ValueSpecHelper = ValueListTools.resolveValueSpecHelper(device);
		// Wrapping the singleton converter in Optional.of means the processor always gets a
		// present converter.
		m_ValueFormatConverter = Optional.of(EnergyFormatConverter.getInstance());
	}
	
	@Override
	public void close() throws StorageException {
		// Without a value service there is nothing to save or close.
		if (m_UsrValService != null) {
			try {
				m_UsrValService.saveUserValues();
			} finally {
				m_UsrValService.closeService();
			}
		}
	}

	@Override
	protected int getModbusRegisterStorageRead() {
		// This is the part B register; part A uses 16487.
		return 16489;
	}

	@Override
	protected TimeStampHolder createTimeStampHolder(StorageParameters storageParameters) {
		// The separate key "recordings_PartB" keeps this part's sync timestamp apart from part A's
		// default key.
		return new TimeStampHolder(storageParameters, "recordings_PartB");
	}

	@Override
	protected IRecordingProcessor createRecordingProcessor(TimeStampHolder timestampHolder, StorageParameters storageParameters) {
		return new RecordingProcessorUMG96PA(getDevice(), storageParameters, m_UsrValService, m_ValueSpecHelper, m_ValueFormatConverter,
				                             timestampHolder, Collections.emptySet());
	}

	public static IStorageReaderFactory getFactory() {
		return FACTORY;
	}

	private static class Factory implements IStorageReaderFactory {

		@Override
		public IStorageReader createNew(final IDevice device) {
			return new RecordingReaderUMG96PQLPartB(device);
		}
	}
}
