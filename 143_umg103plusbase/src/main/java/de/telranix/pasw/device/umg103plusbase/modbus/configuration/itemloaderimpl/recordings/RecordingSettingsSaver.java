/*
 * Writes each recording of an IRecordingConfiguration to its Modbus register as a fixed-length
 * block. saveDeviceConfig fills the shared buffer for one recording through saveToBuffer and sends
 * it before moving on to the next number, so the buffer holds one block at a time. The block has
 * the layout RecordingSettingsLoader parses: flags, timebase and value count as 16-bit words, then
 * a descriptor index and an address per value type, padded with zeros to the supplier's buffer
 * length.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the recordings of a {@link IRecordingConfiguration} to the device. A disabled recording
 * is written without values, which clears it on the device.
 */
public class RecordingSettingsSaver {

    private static final Logger LOG = Logger.getLogger(RecordingSettingsSaver.class.getName());

    /**
     * The descriptor index is always written as 0xFFFF.
     */
    private static final short DESCRIPTOR_INDEX = (short) 0xffff;

    private final Function<Integer, IRecordReadAndSaveParams> m_ParamSupplier;
    private final INumericValueMap<ValueParams> m_ValueMap;
    private final Optional<IValueFormatConverter> m_ValueFormatConverter;

    /**
     * @param paramSupplier the write parameters of each recording number
     * @param valueMap resolves the Modbus addresses of the recorded values
     * @param valueFormatConverter converts the addresses of the energy values, if present
     */
    public RecordingSettingsSaver(Function<Integer, IRecordReadAndSaveParams> paramSupplier,
            INumericValueMap<ValueParams> valueMap, Optional<IValueFormatConverter> valueFormatConverter) {
        m_ParamSupplier = paramSupplier;
        m_ValueMap = valueMap;
        m_ValueFormatConverter = valueFormatConverter;
    }

    public void saveDeviceConfig(IRecordingConfiguration recConfig, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        for (int recNr = 0; recNr < recConfig.getAvailableRecordingCount(); recNr++) {
            final IRecordReadAndSaveParams params = m_ParamSupplier.apply(recNr);
            saveToBuffer(recConfig.getRecording2(recNr), outBuffer, params.maxBufferLength());
            // saveToBuffer leaves the buffer flipped, so sendData sees the filled block starting
            // at position 0.
            modbusService.sendData((short) params.modbusRegister(), outBuffer, null);
        }
    }

    /**
     * Writes the recording and pads the rest of the configuration with zeros; the buffer is left
     * flipped for sending.
     */
    private void saveToBuffer(IRecording recording, ByteBuffer confBuffer, int bufferLength) {
        confBuffer.clear();
        confBuffer.limit(bufferLength);
        // A null recording, or one whose enabled value is not TRUE, gets no header, so the whole
        // block is zeros and the device reads a count of 0.
        if (recording != null && isEnabled(recording)) {
            confBuffer.putShort((short) RecordingTools.encodeFlags(recording.getRecordedValues().getValue()));
            // A missing timebase element or a null value is written as 0.
            final int timebase = Optional.ofNullable(recording.getTimebase()).map(Element::getValue).orElse(0);
            confBuffer.putShort((short) timebase);
            final IUniqueOrderedCollection<ValueType> valTypes = Optional.ofNullable(recording.getValueTypes())
                    .map(Element::getValue).orElse(null);
            final Iterable<ValueType> values = valTypes == null ? Collections.<ValueType>emptyList() : valTypes;
            // The count is the collection's size, including types later written with address 0,
            // and 0 when there is no collection.
            confBuffer.putShort((short) (valTypes == null ? 0 : valTypes.size()));
            for (ValueType vType : values) {
                // Each value takes two words: the fixed descriptor index, then the address.
                confBuffer.putShort(DESCRIPTOR_INDEX);
                confBuffer.putShort((short) encodeRecordValue(vType));
            }
        }
        // Example: two value types in a 20-byte block take 6 header bytes plus 8 pair bytes, then
        // three zero words pad the block to 20.
        while (confBuffer.hasRemaining()) {
            confBuffer.putShort((short) 0);
        }
        // Sets the limit to the written length and the position to 0, ready for sending.
        confBuffer.flip();
    }

    private static boolean isEnabled(IRecording recording) {
        // An absent enabled element counts as enabled; a null value counts as disabled.
        return recording.getEnabled() == null || Boolean.TRUE.equals(recording.getEnabled().getValue());
    }

    private int encodeRecordValue(ValueType vType) {
        final Integer modbusAddr = m_ValueMap.findModbusAddress(vType);
        // An unknown type is logged and written as address 0, without going through the converter.
        if (modbusAddr == null) {
            LOG.log(Level.SEVERE, String.format("no modbus address for recorded value %s", vType));
            return 0;
        }
        // Known addresses go through convertEnergyValuesToFloat when a converter is present.
        return m_ValueFormatConverter.map(converter -> converter.convertEnergyValuesToFloat(modbusAddr)).orElse(modbusAddr);
    }
}
