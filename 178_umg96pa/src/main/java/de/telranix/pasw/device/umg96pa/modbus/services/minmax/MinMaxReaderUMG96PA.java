/*
 * Reads min, max and average values and their time stamps from the device over Modbus. readMinMax
 * reuses one 300-byte buffer and reads three groups of ranges in order. First come the pure value
 * ranges and the pure time ranges from the lists that ValueListProvider chose for the device. Last
 * come the mixed ranges from the shared drag-indicator map. decodeValueRegister and
 * decodeTimeStampRegister map a register address to value parameters or a MinMaxValueSpec using
 * those same lists.
 */
package de.telranix.pasw.device.umg96pa.modbus.services.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorParamsMap;
import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeStampParam;
import de.telranix.pasw.device.valuelist.modbus.base.ModbusRegister;
import de.telranix.pasw.device.valuelist.services.impl.AbstractMinMaxReader;
import de.telranix.pasw.device.valuelist.services.impl.minmax.IValueDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

/**
 * Implementation to read and return the Min/Max Time values out of umg96pa.
 */
public class MinMaxReaderUMG96PA extends AbstractMinMaxReader {

    /**
     * One register is a 16-bit integer, and this is the step used when an unknown register is
     * skipped.
     */
    private static final ValueFormat VALUEFORMAT_ONEREGISTER = ValueFormat.Int16;
    /**
     * A time stamp whose sub-type is missing from this table gets no spec.
     */
    private static final Map<ValueSubType, MinMaxEnum> VSUBTYPE2MINMAX;
    /**
     * Resolved once in the constructor, so the device module and firmware release are looked up
     * for each new reader.
     */
    private final ValueListProvider m_ValueListProvider;

    static {
        Map<ValueSubType, MinMaxEnum> vsubtype2minmax = new EnumMap<>(ValueSubType.class);
        vsubtype2minmax.put(ValueSubType.MINVALUE, MinMaxEnum.Min);
        vsubtype2minmax.put(ValueSubType.MAXVALUE, MinMaxEnum.Max);
        vsubtype2minmax.put(ValueSubType.AVGVALUE, MinMaxEnum.Avg);
        vsubtype2minmax.put(ValueSubType.MAXAVGVALUE, MinMaxEnum.MaxAvg);
        VSUBTYPE2MINMAX = Collections.unmodifiableMap(vsubtype2minmax);
    }

    public MinMaxReaderUMG96PA(IDevice device) {
        m_ValueListProvider = ValueListProvider.resolveProvider(device);
    }

    public void readMinMax(IModbusService modbusService) throws IOException {

        // One buffer serves every range. 300 bytes hold 150 16-bit registers.
        ByteBuffer buffer = ByteBuffer.allocate(300);

        for (AddressRange range : m_ValueListProvider.getValueMap().getAddressRangeContents()) {
            readAddressRangeValues(modbusService, buffer, range);
        }

        for (AddressRange range : m_ValueListProvider.getTimeMap().getAddressRangeContents()) {
            readAddressRangeTime(range, modbusService, buffer);
        }

        readAddressRangesMixedContent(buffer, modbusService);
    }

    /**
     * Values and Time register of this address ranges are mixed. For each address the register type is defined.
     *
     * @param buffer
     * @param modbusService
     * @throws IOException
     */
    private void readAddressRangesMixedContent(ByteBuffer buffer, IModbusService modbusService) throws IOException {
        DragIndicatorParamsMap minMaxParamsMap = DragIndicatorParamsMap.getInstance();
        for (AddressRange range : minMaxParamsMap.getAddressRangeContents()) {
            ModbusRegister address = readAddressRange(buffer, range, modbusService);
            // Loops while at least one register is left. A single trailing byte is never read.
            while (checkRemainingBytes(buffer, VALUEFORMAT_ONEREGISTER)) {
                // address tracks the register at the buffer's read position. It has to advance in
                // step with every byte consumed, or later registers would be looked up under the
                // wrong address.
                IMinMaxValueParams valueParams = minMaxParamsMap.findValueParams(address.getModbusAddr());
                Optional<ContentType> contentType = Optional.ofNullable(valueParams)
                        .map(IMinMaxValueParams::getContentType);
                IValueDecoder decoder = contentType.map(this::getValueDecoder).orElse(null);
                // Decoding needs known parameters, a decoder for their content type, and enough
                // bytes for the whole value format. For example, a two-register value with only
                // one register left falls to the skip branch.
                if (decoder != null && checkRemainingBytes(buffer, valueParams.getValueFormat())) {
                    decoder.decodeValue(valueParams, buffer, address);
                } else {
                    // Skips exactly one register and advances the address by one register's word
                    // count. An unknown register at address 100 therefore leaves the next lookup
                    // at 101.
                    buffer.getShort(); // ignore register -> increment address
                    address.incrAddr(VALUEFORMAT_ONEREGISTER.getSizeInWords());
                }
            }
        }
    }

    /**
     * check if the buffer contains at least valFormat.getSizeInBytes() remaining bytes
     *
     * @param buffer
     * @param valFormat
     * @return
     */
    private boolean checkRemainingBytes(ByteBuffer buffer, ValueFormat valFormat) {
        return buffer.remaining() >= valFormat.getSizeInBytes();
    }

    protected IFloatValueParams decodeValueRegister(int address) {
        return m_ValueListProvider.getValueMap().findValueParams(address);
    }

    protected MinMaxValueSpec decodeTimeStampRegister(int address) {
        // Returns null when the address is unknown, or when the time parameter's sub-type is
        // missing or has no entry in the table.
        return Optional.ofNullable(m_ValueListProvider.getTimeMap().findValueParams(address))
                .map(this::convertTimeParamsToMinMaxValueSpec)
                .orElse(null);
    }

    private MinMaxValueSpec convertTimeParamsToMinMaxValueSpec(TimeStampParam timeStampParam) {
        return Optional.ofNullable(timeStampParam)
                .map(this::createMinMaxValueSpec)
                .orElse(null);
    }

    /**
     * For example, a MAXVALUE sub-type yields a spec with the parameter's value type and
     * MinMaxEnum.Max.
     */
    private MinMaxValueSpec createMinMaxValueSpec(TimeStampParam timeStampParam) {
        return Optional.ofNullable(timeStampParam.getValueSubType())
                .map(VSUBTYPE2MINMAX::get)
                .map(minMaxEnum -> new MinMaxValueSpec(timeStampParam.getValueType(), minMaxEnum))
                .orElse(null);
    }

}
