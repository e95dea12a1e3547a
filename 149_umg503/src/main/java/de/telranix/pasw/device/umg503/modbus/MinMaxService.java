/*
 * Declares the min/max kinds this device supports (Avg, Min, MaxAvg, Max), resets stored extremes
 * on the device, and reads extreme values with their timestamps. A reset is a read-modify-write of
 * the 17-byte block at Modbus address 5000. readMaxima walks the value map's address ranges to
 * collect floats, then walks the time map's ranges to collect six-byte timestamps. Both are keyed
 * by min/max kind and value type, and then paired and handed to addValue.
 */
package de.telranix.pasw.device.umg503.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.modbus.BaseMinMaxService;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.device.umg503.modbus.valuemaps.MinMaxTimeMap;
import de.telranix.pasw.device.umg503.modbus.valuemaps.MinMaxValueMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class MinMaxService extends BaseMinMaxService {

    /**
     * Both fields wrap the same insertion-ordered set, so they iterate Avg, Min, MaxAvg, Max; one
     * is typed for the base class, the other for the interface method.
     */
    private final static Set<IMinMaxType> MIN_MAX_TYPES;
    private final static Set<MinMaxEnum> MIN_MAX;

    static {
        Set<MinMaxEnum> myset = new LinkedHashSet<MinMaxEnum>(4);
        myset.add(MinMaxEnum.Avg);
        myset.add(MinMaxEnum.Min);
        myset.add(MinMaxEnum.MaxAvg);
        myset.add(MinMaxEnum.Max);

        MIN_MAX = Collections.unmodifiableSet(myset);
        MIN_MAX_TYPES = Collections.unmodifiableSet(myset);
    }

    /**
     * Konstruktor.
     *
     * @param device
     *            Zugehöriges Device
     */
    public MinMaxService(final IDevice device) {
        // The base class receives the enum-typed set of kinds.
        super(device, MIN_MAX);
    }

    @Override
    public Set<IMinMaxType> getSupportedMinMaxTypes() {
        return MIN_MAX_TYPES;
    }

    @Override
    public void resetMinMaxOnDevice() throws IOException {
        // The Modbus service is fetched for each call and closed in the finally block, even when
        // the read or send fails.
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // The current block is read first so that bytes this method does not set are written
            // back with the values the device reported.
            ByteBuffer buffer = ByteBuffer.allocate(20);
            buffer.limit(17);
            modbusService.readData((short) 5000, buffer, null);

            // Reset Values
            buffer.limit(17);
            // The position is rewound to 0 and the limit kept at 17, so the send covers the same
            // 17 bytes that were read.
            buffer.position(0);
            // Only the minima and maxima flags are set to 1; the records, Wh, Qh and event flags
            // are forced to 0 so that nothing else is reset.
            buffer.put(0, (byte) 0);// Records resetting
            buffer.put(2, (byte) 1);// Minima resetting
            buffer.put(3, (byte) 1);// Maxima resetting
            buffer.put(6, (byte) 0);// Wh resetting
            buffer.put(7, (byte) 0);// Qh resetting
            buffer.put(12, (byte) 0);// Event Status resetting
            modbusService.sendData((short) 5000, buffer, null);
        } finally {
            modbusService.closeService();
        }

    }

    /**
     * The caller supplies the buffer; its capacity must hold the largest byte count of any address
     * range, because only its limit is changed here.
     */
    protected void readMaxima(final IModbusService modbusService, final ByteBuffer buffer)
            throws IOException {
        Map<MinMaxEnum, Map<ValueType, Float>> valuesmap = new HashMap<MinMaxEnum, Map<ValueType, Float>>(
                2);
        // One inner map is created per supported kind, so the later lookups by valspec.getMinMax()
        // find a map to fill.
        MIN_MAX.stream().forEach(mm ->
        valuesmap.put(mm, new HashMap<ValueType, Float>()));

        Map<MinMaxEnum, Map<ValueType, Long>> timesmap = new HashMap<MinMaxEnum, Map<ValueType, Long>>(
                2);
        MIN_MAX.stream().forEach(mm ->
        timesmap.put(mm, new HashMap<ValueType, Long>()));

        for (AddressRange addressrange : MinMaxValueMap.getAddressRanges()) {
            int index;
            ValueSpecification valspec;
            buffer.limit(addressrange.getByteCount());
            // The read covers exactly the range's byte count, starting at the range's start
            // address.
            modbusService.readData((short) addressrange.getStartAddress(), buffer, 3);

            Map<Integer, ValueSpecification> vtypemap = addressrange.getOffset2ValueSpecificationMap();
            // The byte order is set after the read; it only affects how getFloat decodes the bytes
            // that were read.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            for (Integer integer : vtypemap.keySet()) {
                index = integer.intValue();
                valspec = vtypemap.get(index);
                // Each map key is a byte offset within the range, and getFloat reads the four
                // bytes starting at that offset.
                float floatvalue = buffer.getFloat(index);
                valuesmap.get(valspec.getMinMax()).put(valspec.getValueType(), floatvalue);
            }
        }

        for (AddressRange addressrange : MinMaxTimeMap.getAddressRanges()) {
            int index;
            ValueSpecification valspec;
            buffer.limit(addressrange.getByteCount());
            modbusService.readData((short) addressrange.getStartAddress(), buffer, 3);

            Map<Integer, ValueSpecification> vtypemap = addressrange.getOffset2ValueSpecificationMap();
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            for (Integer integer : vtypemap.keySet()) {
                index = integer.intValue();
                valspec = vtypemap.get(index);
                // A timestamp occupies six consecutive bytes at the offset: year, month, day,
                // hour, minute, second.
                int year = buffer.get(index);
                int month = buffer.get(index + 1);
                int day = buffer.get(index + 2);
                int hour = buffer.get(index + 3);
                int minute = buffer.get(index + 4);
                int second = buffer.get(index + 5);

                long sectime = converttime(year, month, day, hour, minute, second);
                // The result of converttime is multiplied by 1,000,000, so a result of 5 is stored
                // as 5,000,000.
                long time = sectime * 1000000;

                timesmap.get(valspec.getMinMax()).put(valspec.getValueType(), time);
            }
        }

        // Every value read is passed on. If no timestamp was read for the same kind and value
        // type, the time is null.
        for (MinMaxEnum minmax : valuesmap.keySet()) {
            for (ValueType vtype : valuesmap.get(minmax).keySet()) {
                float value = valuesmap.get(minmax).get(vtype).floatValue();
                Long time = Optional.ofNullable(timesmap.get(minmax)).map(map -> map.get(vtype))
                        .orElse(null);
                addValue(vtype, minmax, value, time);
            }
        }
    }
}
