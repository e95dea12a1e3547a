/*
 * Exposes a fixed set of adjustable measured values and moves them to and from the device over
 * Modbus. The static description map from the shared helper seeds the base class and also yields,
 * per connection type, the adjustable values. Both loadConfig and saveConfig walk these type/value
 * pairs. Loading reads only the register ranges of the value map that hold at least one adjustable
 * value, and sets each decoded value as its element's initial value. Saving writes back only
 * elements that changed and hold a non-null value.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.valueadjust.ValueAdjustHelperUMG96RM;
import de.telranix.pasw.device.umg96rmbase.valuedecode.RegisterNumber;
import de.telranix.pasw.device.umg96rmbase.valuedecode.ValueDecoder;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg96rmel.valuemaps.ValueMapUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ValueAdjustmentUMG96RMEL extends BaseValueAdjustment
		implements IConfigUMG96RM {

    /**
     * Passed to the base class through asMap in the constructor, and also the source of
     * INPUTVALUES.
     */
    private static final SetMultimap<Types, AdjustValueDescription> VALDESCRMAP = ValueAdjustHelperUMG96RM
	    .createValueDescriptionMap();

    /**
     * Connection type to adjustable value, built from VALDESCRMAP. The linked multimap keeps the
     * order of the descriptions and stores each type/value pair once, and the unmodifiable wrapper
     * keeps callers from changing it.
     */
    private static final SetMultimap<Types, Values> INPUTVALUES;

    static {
        SetMultimap<Types, Values> inputsValues = LinkedHashMultimap.create();
        VALDESCRMAP.entries().stream()
                .forEach(entry -> inputsValues.put(entry.getKey(), entry.getValue().getValue()));
        INPUTVALUES = Multimaps.unmodifiableSetMultimap(inputsValues);
    }

    public ValueAdjustmentUMG96RMEL() {
	super(VALDESCRMAP.asMap());
    }

    public Set<Types> getInputs() {
	return Collections.unmodifiableSet(INPUTVALUES.keySet());
    }

    public Set<Values> getInputsValues(Types type) {
	return Collections.unmodifiableSet(INPUTVALUES.get(type));
    }

    /**
     * The limits depend only on the value; the connection type is ignored.
     */
    protected long getMinValue(Types conn, Values value) {
	return ValueAdjustHelperUMG96RM.getMinValue(value);
    }

    protected long getMaxValue(Types conn, Values value) {
	return ValueAdjustHelperUMG96RM.getMaxValue(value);
    }

    public boolean allowsDecimalPlaces(Types conn, Values value) {
	return ValueAdjustHelperUMG96RM.allowsDecimalPlaces(value);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar)
	    throws IOException {
	// Collects every adjustable type/value pair as a ValueType, so that ranges and decoded
	// registers can be checked against it by set lookup.
	Set<ValueType> vTypes = new HashSet<>();
	for (Types conn : getInputs()) {
	    for (Values value : getInputsValues(conn)) {
		vTypes.add(ValueType.valueOf(value, conn));
	    }
	}
	Set<AddressRange> addrRanges = ValueMapUMG96RMEL.getAddressRangeContents();
	// only read the ranges that contain at least one adjustable value
	Set<AddressRange> addrRangesToRead = Sets.filter(addrRanges,
		addrRange -> !Sets.intersection(addrRange.getValueTypes(), vTypes).isEmpty());
	// Sets.filter gives a live view, so the predicate runs during this iteration; each matching
	// range costs one Modbus read.
	for (AddressRange addrRange : addrRangesToRead) {
	    readValues(modbusService, inbuffer, addrRange, vTypes);
	}
    }

    private void readValues(IModbusService modbusService, ByteBuffer bbBuffer,
	    AddressRange addrRange, Set<ValueType> vTypesToRead) throws IOException {
        bbBuffer.clear();
        // Each Modbus register holds 16 bits, so a range of n words needs 2n bytes; for example,
        // 10 words cap the buffer at 20 bytes.
        bbBuffer.limit(addrRange.getWordCount() * 2);
        modbusService.readData((short) addrRange.getStartAddress(), bbBuffer, null);
        // The byte order is set before any decoding below, so multi-byte values are read most
        // significant byte first.
        bbBuffer.order(ByteOrder.BIG_ENDIAN);
        RegisterNumber address = new RegisterNumber(addrRange.getStartAddress());
        int endaddress = addrRange.getLastAddress();
        // The loop body changes neither the buffer position nor the address except through
        // decodeDouble, so the loop relies on it to consume bytes and advance the register number.
        // Every register is decoded, including those that are not adjustable, so the position
        // stays in step with the address.
        while (bbBuffer.hasRemaining() && address.getModbusRegister() <= endaddress) {
            ValueParams valueParams = ValueSpecHelper
                    .getValueParams(address.getModbusRegister());
            ValueType vType = valueParams.getValueType();
            ValueFormat valueFormat = valueParams.getValueFormat();
            double value = ValueDecoder.decodeDouble(bbBuffer, valueFormat, address);
            // Only adjustable values are stored; the others are decoded and dropped.
            if (vTypesToRead.contains(vType)) {
                getMeasValue(vType.getType(), vType.getValue()).setInitialValue(value);
            }
        }
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer,
	    Task taskBar) throws IOException {
	for (Types input : getInputs()) {
	    for (Values value : getInputsValues(input)) {
		@SuppressWarnings("unchecked")
		Element<Double> valueEle = (Element<Double>) getMeasValue(input, value);
		// Unchanged or empty elements are skipped, so an unchanged configuration sends nothing.
		if (valueEle.hasChanged() && valueEle.getValue() != null) {
		    sendValue(value, input, valueEle, modbusService, outbuffer);
		}
	    }
	}
    }

    private void sendValue(Values value, Types input, Element<Double> valueEle,
	    IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
	// The target register is the one mapped for the measured-value subtype of this type/value
	// pair.
	int modbusAddr = ValueSpecHelper.findModbusAddress(ValueType.valueOf(value, input),
		ValueSubType.MEASVALUE);
	ValueParams valueParams = ValueSpecHelper.getValueParams(modbusAddr);
	ValueFormat valueFormat = valueParams.getValueFormat();
	outbuffer.clear();
	ValueDecoder.putToBuffer(outbuffer, valueFormat, valueEle.getValue());
	// Flip sets the limit to the bytes just written and rewinds to zero, so only the encoded value
	// is sent.
	outbuffer.flip();
	modbusService.sendData((short) modbusAddr, outbuffer, null);
    }

}
