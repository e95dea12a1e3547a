/*
 * Supplies the device-specific part of a min/max service. It fixes which extreme kinds this device
 * reports and resets them by writing two command registers. In readMaxima, given an open Modbus
 * service and a buffer, it reads the register blocks listed by two value maps. The first pass
 * decodes float values and the second decodes timestamps. It then pairs each value with its time
 * and hands the pair to addValue. Both passes reuse the caller's buffer, so it must hold the
 * largest address range.
 */
package de.telranix.pasw.device.umg505.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.modbus.BaseMinMaxService;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.device.umg505.modbus.valuemaps.MinMaxTimeMap;
import de.telranix.pasw.device.umg505.modbus.valuemaps.MinMaxValueMap;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MinMaxService extends BaseMinMaxService {
    
    /**
     * Kinds reported by this device. LinkedHashSet keeps the order Max, Min, Avg, MaxAvg, and the
     * unmodifiable wrapper stops callers changing the shared set.
     */
    private static final Set<MinMaxEnum> MIN_MAX;

    static {
        Set<MinMaxEnum> s = new LinkedHashSet<MinMaxEnum>(4);
        s.add(MinMaxEnum.Max);
        s.add(MinMaxEnum.Min);
        s.add(MinMaxEnum.Avg);
        s.add(MinMaxEnum.MaxAvg);
        MIN_MAX = Collections.unmodifiableSet(s);
    };

    public MinMaxService(IDevice _device) {
        super(_device);
    }

    @Override
    protected Set<MinMaxEnum> getMinMax() {
        return MIN_MAX;
    }

    @Override
    public void resetMinMaxOnDevice() throws IOException {
        // The service is fetched once and closed in the finally block, even when one of the writes
        // throws.
        IModbusService l_ModbusService = (IModbusService)getDevice().getService(IModbusService.class);
        try {
            // Capacity is 20, but the limit of 2 makes each send carry one 16-bit register holding
            // 0x01, 0x00. Absolute puts do not move the position, so setting it to 0 hands
            // sendData the full two bytes.
            ByteBuffer l_buffer = ByteBuffer.allocate(20);
            l_buffer.limit(2);
            l_buffer.put(0, (byte)0x01);
            l_buffer.put(1, (byte)0x00);
            l_buffer.position(0);
            l_ModbusService.sendData((short)0x244, l_buffer, null);
            // The limit, bytes and position are set again before the second write, so it sends the
            // same two bytes whatever the first send left in the buffer.
            l_buffer.limit(2);
            l_buffer.put(0, (byte)0x01);
            l_buffer.put(1, (byte)0x00);
            l_buffer.position(0);
            l_ModbusService.sendData((short)0x246, l_buffer, null);
        } finally {
            l_ModbusService.closeService();
        }
    }

    @Override
    protected void readMaxima(IModbusService l_ModbusService, ByteBuffer l_buffer) throws IOException {
        // One inner map is created per kind in MIN_MAX. Every ValueSpecification in the value and
        // time maps must name one of these kinds, or the lookups at the puts below find no inner
        // map.
        Map<MinMaxEnum, Map<ValueType, Float>> l_maxima = new HashMap<MinMaxEnum, Map<ValueType, Float>>(2);
        for (MinMaxEnum minmax : MIN_MAX) {
            l_maxima.put(minmax, new HashMap<ValueType, Float>());
        }
        Map<MinMaxEnum, Map<ValueType, Long>> l_times = new HashMap<MinMaxEnum, Map<ValueType, Long>>(2);
        for (MinMaxEnum minmax : MIN_MAX) {
            l_times.put(minmax, new HashMap<ValueType, Long>());
        }
        for (AddressRange l_range : MinMaxValueMap.getAddressRanges()) {
            // read simple values
            l_buffer.limit(l_range.getByteCount());
            // Setting the limit to the range's byte count makes the read fill exactly that block,
            // starting at byte 0 of the buffer.
            l_ModbusService.readData((short)l_range.get_StartAddress(), l_buffer, 3);
            // read values based on offsets
            Map<Integer, ValueSpecification> off2SpeMap = l_range.getOffset2ValueSpecificationMap();
            // Little-endian order is set before decoding and stays set on the caller's buffer
            // afterwards. getFloat(offset) is absolute, so it reads 4 bytes at that byte offset
            // regardless of position.
            l_buffer.order(ByteOrder.LITTLE_ENDIAN);
            for (int offset : off2SpeMap.keySet()) {
                ValueSpecification spe = off2SpeMap.get(offset);
                float value = l_buffer.getFloat(offset);
                MinMaxEnum minmax = spe.getMinMax();
                l_maxima.get(minmax).put(spe.getValueType(), value);
            }
        }
        for (AddressRange l_range : MinMaxTimeMap.getAddressRanges()) {
            // read simple values
            l_buffer.limit(l_range.getByteCount());
            l_ModbusService.readData((short)l_range.get_StartAddress(), l_buffer, 3);
            // read values based on offsets
            Map<Integer, ValueSpecification> off2SpeMap = l_range.getOffset2ValueSpecificationMap();
            l_buffer.order(ByteOrder.LITTLE_ENDIAN);
            for (int offset : off2SpeMap.keySet()) {
                ValueSpecification spe = off2SpeMap.get(offset);
                // Six consecutive bytes starting at the offset are passed to converttime, whose
                // result is treated as milliseconds.
                long millis = converttime(l_buffer.get(offset),
                                          l_buffer.get(offset + 1),
                                          l_buffer.get(offset + 2),
                                          l_buffer.get(offset + 3),
                                          l_buffer.get(offset + 4),
                                          l_buffer.get(offset + 5));
                // Milliseconds become nanoseconds; for example, 1,500 ms becomes 1,500,000,000.
                long nanos = millis * 1000000;
                MinMaxEnum minmax = spe.getMinMax();
                l_times.get(minmax).put(spe.getValueType(), nanos);
            }
        }
        // Only values found in the value pass are reported. A value with no matching timestamp
        // entry is still added, with time 0.
        for (MinMaxEnum minmax : l_maxima.keySet()) {
            for (ValueType valuetype : l_maxima.get(minmax).keySet()) {
                float value = l_maxima.get(minmax).get(valuetype).floatValue();
                long time = 0;
                if ((l_times.get(minmax) != null) && (l_times.get(minmax).get(valuetype) != null)) {
                    time = l_times.get(minmax).get(valuetype).longValue();
                }
                addValue(valuetype, minmax, value, time);
            }
        }
    }   
   
}
