/*
 * Reads each recording's configuration block from its Modbus register into an
 * IRecordingConfiguration. loadDeviceConfig walks the recording numbers from 0, asks the parameter
 * supplier for the register and sizes, reads into the shared buffer and hands it to
 * loadFromBuffer. The block is parsed as unsigned 16-bit words: flags, timebase and value count,
 * then a descriptor index and a value address per value. Addresses pass through the optional
 * format converter and the value map to become value types. A bad count only marks the recording
 * disabled.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads the recording configurations from the device into the recordings of a
 * {@link IRecordingConfiguration}.
 */
public class RecordingSettingsLoader {

    private static final Logger LOG = Logger.getLogger(RecordingSettingsLoader.class.getName());

    /**
     * Strips the sign extension of a short back to 0..65535; the same all-ones value is the count
     * rejected in checkValueCount.
     */
    private static final int MASK_UNSIGNED_SHORT = 0xffff;

    private final Function<Integer, IRecordReadAndSaveParams> m_ParamSupplier;
    private final INumericValueMap<ValueParams> m_ValueMap;
    private final Optional<IValueFormatConverter> m_ValueFormatConverter;

    /**
     * @param paramSupplier the read parameters of each recording number
     * @param valueMap resolves the Modbus addresses of the recorded values
     * @param valueFormatConverter converts the addresses of the energy values, if present
     */
    public RecordingSettingsLoader(Function<Integer, IRecordReadAndSaveParams> paramSupplier,
            INumericValueMap<ValueParams> valueMap, Optional<IValueFormatConverter> valueFormatConverter) {
        m_ParamSupplier = paramSupplier;
        m_ValueMap = valueMap;
        m_ValueFormatConverter = valueFormatConverter;
    }

    /**
     * Reads every recording of the configuration from the device. A recording without values (or
     * with an invalid value count) is loaded as disabled.
     */
    public void loadDeviceConfig(IRecordingConfiguration recConfig, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        for (int recNr = 0; recNr < recConfig.getAvailableRecordingCount(); recNr++) {
            final IRecordReadAndSaveParams params = m_ParamSupplier.apply(recNr);
            // The caller's buffer is reused for every recording, so it is cleared and limited to
            // this recording's block length before each read.
            inBuffer.clear();
            inBuffer.limit(params.maxBufferLength());
            modbusService.readData((short) params.modbusRegister(), inBuffer, null);
            // Puts the position back to 0 so parsing starts at the flags word, wherever the read
            // left the position.
            inBuffer.rewind();
            loadFromBuffer(inBuffer, recConfig.getRecording2(recNr), params.maxNumberValuesPerRecord());
        }
    }

    private void loadFromBuffer(ByteBuffer confBuffer, IRecording recording, int maxNumberValues) {
        final int flag = readUInt16bit(confBuffer);
        final int timebase = readUInt16bit(confBuffer);
        final int valCount = readUInt16bit(confBuffer);
        final boolean isValid = checkValueCount(valCount, maxNumberValues);
        // The enabled element may be absent; when present it reflects only whether the value count
        // passed the check.
        if (recording.getEnabled() != null) {
            recording.getEnabled().setInitialValue(isValid);
        }
        // On an invalid count nothing else is set, so flags, timebase, type and value types keep
        // their previous initial values.
        if (isValid) {
            recording.getRecordedValues().setInitialValue(RecordingTools.decodeFlags(flag));
            recording.getTimebase().setInitialValue(timebase);
            recording.getType().setInitialValue(RecordingType.ValuesOverTime);
            final IUniqueOrderedCollection<ValueType> valTypes = new UniqueOrderedCollection<>();
            for (int i = 0; i < valCount; i++) {
                // descriptor index, not used
                readUInt16bit(confBuffer);
                final int modbusAddrTemp = readUInt16bit(confBuffer);
                // With a converter, the raw address is mapped by convertEnergyValuesToDouble
                // before the lookup; without one it is used as read.
                final int modbusAddr = m_ValueFormatConverter
                        .map(converter -> converter.convertEnergyValuesToDouble(modbusAddrTemp)).orElse(modbusAddrTemp);
                // An address that cannot be resolved adds nothing, so the collection can hold
                // fewer types than valCount.
                decodeRecordValue(modbusAddr).ifPresent(valTypes::add);
            }
            recording.getValueTypes().setInitialValue(valTypes);
        }
    }

    /**
     * Unknown addresses are logged and skipped.
     */
    private Optional<ValueType> decodeRecordValue(int modbusAddr) {
        final Optional<ValueType> vType = Optional.ofNullable(m_ValueMap.findValueParams(modbusAddr)).map(ValueParams::getValueType);
        if (!vType.isPresent()) {
            LOG.log(Level.SEVERE, String.format("invalid value found in recording [param addr.=%d]", modbusAddr));
        }
        return vType;
    }

    private static boolean checkValueCount(int valueCount, int maxNumberValues) {
        // 0 and 0xFFFF are rejected without a log entry; with a maximum of 2, a count of 3 is
        // logged and rejected while 2 is accepted.
        if (valueCount <= 0 || valueCount == MASK_UNSIGNED_SHORT) {
            return false;
        }
        if (valueCount > maxNumberValues) {
            LOG.log(Level.SEVERE, String.format("Invalid number of values [allowed : %d, load from device : %d]",
                    maxNumberValues, valueCount));
            return false;
        }
        return true;
    }

    private static int readUInt16bit(ByteBuffer confBuffer) {
        // getShort sign-extends, so the word 0xFFFF gives -1; the mask turns it into 65535.
        return confBuffer.getShort() & MASK_UNSIGNED_SHORT;
    }
}
