/*
 * Lets the user adjust a device's stored measurement values. The set of adjustable input and value
 * pairs comes from the shared UMG96RM description map and is handed to the base class at
 * construction. Loading reads each range of the device's value map that holds at least one
 * adjustable value, with one Modbus call per range, and stores each wanted decoded number as the
 * element's initial value. Saving writes back only elements that changed and are non-null, with
 * one register write per value, at the address found through the value spec helper. Both
 * directions advance the task bar once at the end.
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.valueadjust.ValueAdjustHelperUMG96RM;
import de.telranix.pasw.device.umg96rmbase.valuedecode.RegisterNumber;
import de.telranix.pasw.device.umg96rmbase.valuedecode.ValueDecoder;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmpn.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueMapUMG96RMPN;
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

public class ValueAdjustmentUMG96RMPN extends BaseValueAdjustment implements IConfigUMG96RM {

    private static final SetMultimap<Types, AdjustValueDescription> VALDESCRMAP = ValueAdjustHelperUMG96RM.createValueDescriptionMap(true);

    private static final SetMultimap<Types, Values> INPUTVALUES;

    static {
        // Projects each description onto its value per input; LinkedHashMultimap keeps first-seen
        // order and collapses a value that two descriptions give for the same input.
        SetMultimap<Types, Values> inputsValues = LinkedHashMultimap.create();

        VALDESCRMAP.entries().stream()
                .forEach((entry) -> {
                    inputsValues.put(entry.getKey(), entry.getValue().getValue());
                });

        INPUTVALUES = Multimaps.unmodifiableSetMultimap(inputsValues);
    }

    public ValueAdjustmentUMG96RMPN() {
        super(VALDESCRMAP.asMap());
    }

    public Set<Types> getInputs() {
        return Collections.unmodifiableSet(INPUTVALUES.keySet());
    }

    public Set<Values> getInputsValues(Types type) {
        return Collections.unmodifiableSet(INPUTVALUES.get(type));
    }

    /**
     * The input argument is ignored: here and in the next two methods the result depends only on
     * the value, through the shared helper.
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
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // Every adjustable input and value pair as a ValueType; it is used both to choose the
        // ranges to read and to filter which decoded values are stored.
        Set<ValueType> vTypes = new HashSet<>();
        for (Types conn : getInputs()) {
            for (Values value : getInputsValues(conn)) {
                vTypes.add(ValueType.valueOf(value, conn));
            }
        }
        Set<AddressRange> addrRanges = ValueMapUMG96RMPN.getInstance().getAddressRangeContents();
        // Sets.filter gives a live filtered view. A range is kept when its value types share at
        // least one entry with vTypes, so ranges with no adjustable value cost no read.
        Set<AddressRange> addrRangesToRead = Sets.filter(addrRanges,
                addrRange -> !Sets.intersection(addrRange.getValueTypes(), vTypes).isEmpty());
        for (AddressRange addrRange : addrRangesToRead) {
            readValues(modbusService, inbuffer, addrRange, vTypes);
        }
        taskBar.progress();
    }

    private void readValues(IModbusService modbusService, ByteBuffer bbBuffer, AddressRange addrRange,
            Set<ValueType> vTypesToRead) throws IOException {
        bbBuffer.clear();
        // Reads exactly the range: a word count of 10 registers gives a limit of 20 bytes.
        bbBuffer.limit(addrRange.getWordCount() * 2); //wordcount (size) provided in registers (2 bytes)
        modbusService.readData((short) addrRange.getStartAddress(), bbBuffer, null);
        //position in ValueMap Memory (Start valuestart)
        bbBuffer.order(ByteOrder.BIG_ENDIAN);
        RegisterNumber address = new RegisterNumber(addrRange.getStartAddress());
        ValueSpecHelper valueSpecHelper = ValueSpecHelper.getInstance();

        int endaddress = addrRange.getLastAddress();
        // The walk stops once the buffer is drained or the register number passes the range's last
        // address, whichever comes first.
        while (bbBuffer.hasRemaining() && address.getModbusRegister() <= endaddress) {
            ValueParams valueParams = valueSpecHelper.getValueParams(address.getModbusRegister());
            ValueType vType = valueParams.getValueType();
            ValueFormat valueFormat = valueParams.getValueFormat();

            // Every register in the range is decoded, wanted or not; only a result whose type is
            // in vTypesToRead is kept below.
            double value = ValueDecoder.decodeDouble(bbBuffer, valueFormat, address);

            if (vTypesToRead.contains(vType)) {
                getMeasValue(vType.getType(), vType.getValue()).setInitialValue(value);
            }
        }
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {

        for (Types input : getInputs()) {
            for (Values value : getInputsValues(input)) {
                Element<Double> valueEle = getMeasValue(input, value);
                // Unchanged or null elements are skipped, so a save with no edits sends nothing to
                // the device.
                if (valueEle.hasChanged() && valueEle.getValue() != null) {
                    sendValue(value, input, valueEle, modbusService, outbuffer);
                }
            }
        }

        taskBar.progress();
    }

    private void sendValue(Values value, Types input, Element<Double> valueEle, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        ValueSpecHelper valueSpecHelper = ValueSpecHelper.getInstance();
        // The register address comes from the value type, and the value's parameters, including
        // its encoding format, are then looked up by that same address.
        int modbusAddr = valueSpecHelper.findModbusAddress(ValueType.valueOf(value, input), null);
        //valueparams specified by original modbusAddr, retrieved by modbusAddress
        ValueParams valueParams = valueSpecHelper.getValueParams(modbusAddr);
        ValueFormat valueFormat = valueParams.getValueFormat();
        outbuffer.clear();
        ValueDecoder.putToBuffer(outbuffer, valueFormat, valueEle.getValue());
        // Flipping sets the limit to the encoded length and the position back to 0, so sendData
        // sees only the bytes just written.
        outbuffer.flip();
        modbusService.sendData((short) modbusAddr, outbuffer, null);
    }

}
