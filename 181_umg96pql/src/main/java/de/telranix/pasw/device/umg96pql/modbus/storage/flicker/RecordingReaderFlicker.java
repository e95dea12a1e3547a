package de.telranix.pasw.device.umg96pql.modbus.storage.flicker;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.AbstractRecordingReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.RecordingProcessorUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.TimeStampHolder;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.IRecordingProcessor;
import de.telranix.pasw.device.umg103plusbase.valuelisttools.ValueListTools;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ClassSCheck;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Collections;
import java.util.Optional;

/**
 * Liest die Flicker-Aufzeichnungen direkt über Modbus aus dem Gerät. Flicker is recorded only with
 * firmware support and activated class S.
 */
public class RecordingReaderFlicker extends AbstractRecordingReader {

	private static final IStorageReaderFactory FACTORY = new Factory();

	/**
	 * Storage read register of the flicker recording, after those of part A (16487) and part B
	 * (16489) (register assumed, see the part's report).
	 */
	private static final int MODBUS_REG_STORAGE_READ_FLICKER = 16490;

	private final IDeviceValueService m_UsrValService;

	private final IValueSpecHelper m_ValueSpecHelper;

	private RecordingReaderFlicker(final IDevice device) {
		super(device);
		m_UsrValService = device.getService(IDeviceValueService.class);
		m_ValueSpecHelper = ValueListTools.resolveValueSpecHelper(device);
	}

	/**
	 * @return <code>true</code> if the device records flicker values: firmware with flicker support
	 *         and class S activated
	 */
	public static boolean isAccessible(final IDevice device, final Float fwRelease) {
		return FeatureFWRelCheckUtils.isConditionMetForFeature(device, DeviceFeatures.FLICKER_SUPPORT, fwRelease)
				&& ClassSCheck.isClassSActivated(device, fwRelease);
	}

	@Override
	public void close() throws StorageException {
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
		return MODBUS_REG_STORAGE_READ_FLICKER;
	}

	@Override
	protected TimeStampHolder createTimeStampHolder(final StorageParameters storageParameters) {
		// distinct from the keys of part A and part B
		return new TimeStampHolder(storageParameters, "recordings_Flicker");
	}

	@Override
	protected IRecordingProcessor createRecordingProcessor(final TimeStampHolder timestampHolder, final StorageParameters storageParameters) {
		return new RecordingProcessorUMG96PA(getDevice(), storageParameters, m_UsrValService, m_ValueSpecHelper, Optional.empty(),
				                             timestampHolder, Collections.emptySet());
	}

	public static IStorageReaderFactory getFactory() {
		return FACTORY;
	}

	private static class Factory implements IStorageReaderFactory {

		@Override
		public IStorageReader createNew(final IDevice device) {
			return new RecordingReaderFlicker(device);
		}
	}
}
