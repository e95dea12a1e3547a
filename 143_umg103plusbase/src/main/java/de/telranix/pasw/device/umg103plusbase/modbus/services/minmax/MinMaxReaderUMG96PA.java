/*
 * Reads min, max, average and max-average values and their timestamps from a device over Modbus,
 * using the range readers of AbstractMinMaxReader. readMinMax drives one pass with a single reused
 * 300-byte buffer. It first reads the gridded mean value block when the firmware supports aligned
 * interval averaging, then the value-map ranges, then the time-map ranges, and last the mixed
 * drag-indicator ranges. The value and time maps come from a ValueListProvider resolved once in
 * the constructor, and the decode callbacks look registers up in them.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorParamsMap;
import de.telranix.pasw.device.umg103plusbase.griddedmeanvalues.GriddedMeanValueList;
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
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class for reading min/max values/timestamps
 * 
 */
public class MinMaxReaderUMG96PA extends AbstractMinMaxReader {

    //NO AUTO-FORMAT START
    private final static ValueFormat VALUEFORMAT_ONEREGISTER = ValueFormat.Int16;
    /**
     * Maps a timestamp param's value subtype to its min/max kind; only these four subtypes are
     * mapped, so any other subtype makes createMinMaxValueSpec return null.
     */
    private final static Map<ValueSubType, MinMaxEnum> VSUBTYPE2MINMAX;
    static {
        final Map<ValueSubType, MinMaxEnum> vsubtype2minmax;
        vsubtype2minmax = new EnumMap<>(ValueSubType.class);
        vsubtype2minmax.put(ValueSubType.MINVALUE, MinMaxEnum.Min);
        vsubtype2minmax.put(ValueSubType.MAXVALUE, MinMaxEnum.Max);
        vsubtype2minmax.put(ValueSubType.AVGVALUE, MinMaxEnum.Avg);
        vsubtype2minmax.put(ValueSubType.MAXAVGVALUE, MinMaxEnum.MaxAvg);
        VSUBTYPE2MINMAX = Collections.unmodifiableMap(vsubtype2minmax);
    }
    //NO AUTO-FORMAT END


    private final ValueListProvider m_ValueListProvider;
    private final IDevice m_Device;
    /**
     * The same map instance is passed to the base class, so the gridded timestamps put here land
     * in the map the base class was given.
     */
    private final Map<Integer, Integer> m_RegisterToTimestamp;

    public MinMaxReaderUMG96PA(IDevice device) {
        this(device, new ConcurrentHashMap<>());
    }

    public MinMaxReaderUMG96PA(IDevice device, Map<Integer, Integer> registerToTimestamp) {
        super(registerToTimestamp);
        m_RegisterToTimestamp = registerToTimestamp;
        // The value and time maps are resolved once, from the device module and firmware release
        // at construction time, and reused for every later read.
        m_ValueListProvider = ValueListProvider.resolveProvider(device);
        m_Device = device;
    }

    @Override
    public void readMinMax(IModbusService modbusService) throws IOException {
        final Optional<Float> fwRelease;
        fwRelease = FirmwareReleaseTools.fetchFWRelease(m_Device);
                final boolean supportsGriddedAvg;
        // When the firmware release cannot be fetched, the feature check is made with release 0.
        supportsGriddedAvg = FeatureFWRelCheckUtils.isConditionMetForFeature(
              m_Device,
              FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING,
              fwRelease.orElse(0f)
        );
        final ByteBuffer buffer;
        buffer = ByteBuffer.allocate(300);
        // Gridded values are read only when the feature check passes; otherwise this reader stores
        // no timestamps for their registers.
        if(supportsGriddedAvg){
            readGriddedMeanValues(buffer, modbusService);
        }
        for(AddressRange addr:m_ValueListProvider.getValueMap().getAddressRangeContents()) {
            readAddressRangeValues(modbusService, buffer, addr);
        }
        for(AddressRange addr:m_ValueListProvider.getTimeMap().getAddressRangeContents()) {
            readAddressRangeTime(addr, modbusService, buffer);
        }
        readAddressRangesMixedContent(buffer, modbusService);
    }

    //NO AUTO-FORMAT START
    private final static int MODBUS_REG_TIMESTAMP_GRIDDED_MEAN_VALUES = 0x7F61;
    //NO AUTO-FORMAT END

    /**
     * liest die Werte des Gridded-Mean-Blocks.
     * @param aBuffer
     * @param aModbusService
     * @throws IOException
     */
    private void readGriddedMeanValues(
            final ByteBuffer aBuffer,
            final IModbusService aModbusService
    ) throws IOException{
        final int timestamp;
        aBuffer.clear();
        // Limiting the buffer to 4 bytes sizes this read for the single 32-bit timestamp that
        // getInt then takes.
        aBuffer.limit(4);
        aModbusService.readData((short) MODBUS_REG_TIMESTAMP_GRIDDED_MEAN_VALUES, aBuffer, null);
        timestamp = aBuffer.getInt();
        // Every address from start to last address inclusive gets the one block timestamp; a range
        // from 100 to 103 gives four entries, 100, 101, 102 and 103, all with the same value.
        for(final AddressRange addr:GriddedMeanValueList.getAddressRanges()) {
            for(
                int modbusAddress = addr.getStartAddress();
                modbusAddress <= addr.getLastAddress();
                modbusAddress ++
            ){
                m_RegisterToTimestamp.put(modbusAddress, timestamp);
            }
        }
        for(final AddressRange addr:GriddedMeanValueList.getAddressRanges()) {
            readAddressRangeValues(aModbusService, aBuffer, addr);
        }
    }

    /**
     * komplizierteres Einlesen von Adressbereichen, welche eine gemischter
     * Contents haben, d.h. sowohl Werte als auch Timestamps werden gelesen
     * 
     * @param buffer
     * @param modbusService
     * @throws IOException 
     */
    private void readAddressRangesMixedContent(ByteBuffer buffer, IModbusService modbusService) throws IOException {
        final DragIndicatorParamsMap minMaxParamsMap;
        minMaxParamsMap = DragIndicatorParamsMap.getInstance();
        // addrReg holds the Modbus address used to look up params for the bytes at the current
        // buffer position.
        for (AddressRange addr : minMaxParamsMap.getAddressRangeContents()) {
            final ModbusRegister addrReg;
            addrReg = readAddressRange(buffer, addr, modbusService);
            // The loop runs while one Int16 register's worth of bytes remains; with an empty
            // buffer it does not run at all.
            while (checkRemainingBytes(buffer, VALUEFORMAT_ONEREGISTER)) {
                final IMinMaxValueParams valueParams;
                final Optional<ContentType> contentType;
                valueParams = minMaxParamsMap.findValueParams(addrReg.getModbusAddr());
                // A missing params entry, or a content type without a decoder, both end in a null
                // decoder and take the skip branch.
                contentType = Optional.ofNullable(valueParams)
                        .map(IMinMaxValueParams::getContentType);
                final IValueDecoder decoder;
                decoder = contentType.map(this::getValueDecoder).orElse(null);
                // Decoding also requires the whole value format to fit in the remaining bytes; a
                // value cut off at the end of the range is skipped one register at a time instead.
                if (decoder != null && checkRemainingBytes(buffer, valueParams.getValueFormat())) {
                    decoder.decodeValue(valueParams, buffer, addrReg);
                } else {
                    //In diesem Fall wird im Buffer weiter gelesen. Dabei wird die Adresse der Register
                    //hochgezählt bis zum Ende des zu lesenden Registerblocks
                    buffer.getShort();
                    // Skipping keeps the address in step with the buffer: getShort consumes two
                    // bytes and the address advances by Int16's word size, so with six bytes left
                    // at an unknown address, four remain and the address moves to the next
                    // register.
                    addrReg.incrAddr(VALUEFORMAT_ONEREGISTER.getSizeInWords());
                }
            }
        }
    }

    private boolean checkRemainingBytes(final ByteBuffer buffer, final ValueFormat valFormat) {
        final boolean ret;
        ret = buffer.remaining() >= valFormat.getSizeInBytes();
        return ret;
    }

    @Override
    protected IFloatValueParams decodeValueRegister(int aModbusAddress) {
        final IFloatValueParams ret;
        ret = (IFloatValueParams) m_ValueListProvider.getValueMap().findValueParams(aModbusAddress);
        return ret;
    }

    @Override
    protected MinMaxValueSpec decodeTimeStampRegister(int aModbusAddress) {
        final TimeStampParam timeStampParam;
        timeStampParam = m_ValueListProvider.getTimeMap().findValueParams(aModbusAddress);
        final MinMaxValueSpec ret;
        ret = Optional
                .ofNullable(timeStampParam)
                .map(this::convertTimeParamsToMinMaxValueSpec)
                .orElse(null);
        return ret;
    }

    private MinMaxValueSpec convertTimeParamsToMinMaxValueSpec(final TimeStampParam aTimeStampParam) {
        final MinMaxValueSpec ret;
        ret = Optional
                .ofNullable(aTimeStampParam)
                .map(this::createMinMaxValueSpec)
                .orElse(null);
        return ret;
    }

    /**
     * For example, subtype MAXAVGVALUE gives a spec with the param's value type and MaxAvg; a null
     * subtype, or one outside VSUBTYPE2MINMAX, yields null.
     */
    private MinMaxValueSpec createMinMaxValueSpec(final TimeStampParam aTimeStampParam) {
        final MinMaxValueSpec ret;
        ret = Optional
                .ofNullable(aTimeStampParam.getValueSubType())
                .map(VSUBTYPE2MINMAX::get)
                .map(mmEnum -> new MinMaxValueSpec(
                        aTimeStampParam.getValueType(),
                        mmEnum
                ))
                .orElse(null);
        return ret;
    }
}
