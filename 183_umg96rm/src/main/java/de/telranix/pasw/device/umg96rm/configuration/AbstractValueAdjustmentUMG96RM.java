/*
 * Handles configurable value adjustments for a UMG96RM. The constructor records which Values each
 * input (Types) offers. loadConfig reads every Modbus address range that holds at least one of
 * those values and sets their initial values. saveConfig writes back only changed, non-null
 * values, one register address at a time. Register layout and formats come from the
 * IValueSpecHelper that subclasses supply, so its address ranges, value types and specifications
 * must agree for decoding to stay in step.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.valuedecode.RegisterNumber;
import de.telranix.pasw.device.umg96rmbase.valuedecode.ValueDecoder;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Abstract base class for basic-implementation of IValueAdjustmentUMG96RM.
 *
 * Derived from {@link BaseValueAdjustment}.
 *
 */
public abstract class AbstractValueAdjustmentUMG96RM extends BaseValueAdjustment implements IConfigUMG96RM {

    /**
     * Maps each input to its value IDs in insertion order, without duplicate pairs. It is built
     * once in the constructor and read by getInputs and getInputsValues.
     */
    private final SetMultimap<Types, Values> m_InputValues;

    /**
     * Constructor.
     *
     * @param valDescrMap Map of configurable Values.
     */
    protected AbstractValueAdjustmentUMG96RM(Multimap<Types, AdjustValueDescription> valDescrMap) {
        this(valDescrMap, Collections.emptyMap());
    }

    /**
     * Constructor allowing to specify S0-In-Settings.
     *
     * @param valDescrMap Map of configurable Values.
     * @param s0InSettingsMap Map of S0-Settings.
     */
    protected AbstractValueAdjustmentUMG96RM(Multimap<Types, AdjustValueDescription> valDescrMap, Map<Types, IS0InSettings> s0InSettingsMap) {
        super(valDescrMap.asMap(), s0InSettingsMap);
        // A set multimap drops repeated (type, value) pairs from the description multimap, and
        // LinkedHashMultimap keeps the order in which inputs first appear.
        SetMultimap<Types, Values> inputsValues = LinkedHashMultimap.create();
        valDescrMap.entries().stream().forEach(entry -> {
            inputsValues.put(entry.getKey(), entry.getValue().getValue());
        });
        m_InputValues = inputsValues;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<Types> getInputs() {
        return Collections.unmodifiableSet(m_InputValues.keySet());
    }

    /**
     * Get Inputs-Values of SubItem.
     *
     * @param type ConnectionPoint
     * @return Values that belong to inputItem.
     */
    public Set<Values> getInputsValues(Types type) {
        // Guava returns a live view of the set, which is empty rather than null for a type with no
        // values.
        return m_InputValues.get(type);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, de.telranix.pasw.tasks.Task taskBar) throws IOException {

        final Set<ValueType> vTypes = new HashSet<>();
        for (Types conn : this.getInputs()) {
            Set<Values> inputValues = this.getInputsValues(conn);
            for (Values value : inputValues) {
                vTypes.add(ValueType.valueOf(value, conn));
            }
        }

        Set<AddressRange> addrRanges = getValueSpecHelper().getAddressRanges();

        // Adds the ValueMap singleton's ranges to the set returned by the helper, so both sources
        // are candidates for reading.
        addrRanges.addAll(ValueMap.getInstance().getAddressRangeContents());

        // Sets.filter returns a lazy view that keeps a range only when its value types share at
        // least one element with vTypes.
        Set<AddressRange> addrRangesToRead = Sets.filter(addrRanges, (AddressRange addrRange) -> {
            return !Sets.intersection(addrRange.getValueTypes(), vTypes).isEmpty();
        });

        for (AddressRange addrRange : addrRangesToRead) {
            readValues(modbusService, inbuffer, addrRange, vTypes);
        }
    }

    /**
     * Read values from modbus-addr-range.
     * @param modbusService Modbus-access.
     * @param bbBuffer Buffer for modbus-access.
     * @param addrRange Range to read from.
     * @param vTypesToRead List of vType to read.
     * @throws IOException In case of general IO-error.
     */
    private void readValues(IModbusService modbusService, ByteBuffer bbBuffer, AddressRange addrRange, Set<ValueType> vTypesToRead) throws IOException {

        IValueSpecHelper valueSpecHelper = this.getValueSpecHelper();

        // The buffer is reused for each range. clear resets the position, and the limit of two
        // bytes per Modbus word sizes the read; for example, 10 words gives a limit of 20.
        bbBuffer.clear();
        bbBuffer.limit(addrRange.getWordCount() * 2); // WordCt.
        modbusService.readData((short) addrRange.getStartAddress(), bbBuffer, null);
        // The byte order only matters for the decode calls that follow the read, so setting it
        // here is sufficient.
        bbBuffer.order(ByteOrder.BIG_ENDIAN); // Assume BigEndian.

        RegisterNumber address = new RegisterNumber(addrRange.getStartAddress());
        int endaddress = addrRange.getLastAddress();
        // Only the decodeDouble call moves the buffer and the address forward. It must consume
        // bytes and advance the RegisterNumber, or this loop would not end.
        while (bbBuffer.hasRemaining() && address.getModbusRegister() <= endaddress) {
            // Every register in the range is decoded so the buffer position stays aligned, but
            // only values of the requested types are stored.
            ValueType vType = valueSpecHelper.findValueType(address.getModbusRegister());

            ValueIdMap valueParams = valueSpecHelper.getValueSpecification(address.getModbusRegister());
            ValueFormat valueFormat = valueParams.getValueFormat();
            double value = ValueDecoder.decodeDouble(bbBuffer, valueFormat, address);

            if (vTypesToRead.contains(vType)) {
                this.getMeasValue(vType.getType(), vType.getValue()).setInitialValue(value);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, de.telranix.pasw.tasks.Task taskBar) throws IOException {

        IValueSpecHelper valueSpecHelper = this.getValueSpecHelper();
        for (Types input : this.getInputs()) {
            for (Values value : this.getInputsValues(input)) { // sub-elements in SourceSink.
                // Values with HAS_CHANGED
                Element<Double> valueEle = (Element) this.getMeasValue(input, value);
                // Unchanged elements and null values are skipped, so nothing is sent for them.
                if (valueEle.hasChanged() && valueEle.getValue() != null) {
                    sendValue(valueSpecHelper, value, input, valueEle, modbusService, outbuffer);
                }
            }
        }
    }

    /**
     * Send value to Modbus.
     *
     * @param valueSpecHelper Helper.
     * @param value Value to send.
     * @param input Input of value.
     * @param valueEle Element of value.
     * @param modbusService Modbus-access.
     * @param outbuffer Buffer to be used.
     * @throws IOException In case of general IO-error.
     */
    private void sendValue(IValueSpecHelper valueSpecHelper, Values value, Types input, Element<Double> valueEle, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        // The target register and its format both come from the helper's mapping of this
        // input/value pair.
        int modbusAddr = valueSpecHelper.findModbusAddress(ValueType.valueOf(value, input));
        ValueIdMap valueParams = valueSpecHelper.getValueSpecification(modbusAddr);
        ValueFormat valueFormat = valueParams.getValueFormat();

        // Calling clear, then put, then flip leaves exactly the encoded bytes between position and
        // limit for sendData.
        outbuffer.clear();
        ValueDecoder.putToBuffer(outbuffer, valueFormat, valueEle.getValue());

        outbuffer.flip();
        modbusService.sendData((short) modbusAddr, outbuffer, null);
    }

    /**
     * Get required helper implementation.
     *
     * @return ValueSpecHelper.
     */
    protected abstract IValueSpecHelper getValueSpecHelper();

}
