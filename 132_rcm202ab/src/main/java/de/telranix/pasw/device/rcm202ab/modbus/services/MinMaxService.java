/*
 * Reads minimum and maximum values with their timestamps from the device and serves them per value
 * type. load must run before the getters. It reads four parallel register blocks (min values, max
 * values, min times, max times) and walks them two registers at a time. For each step it stores
 * one immutable record under the value type taken from the register map built in the constructor.
 * getValue picks the min or max half of a record and scales its seconds timestamp to nanoseconds.
 */
package de.telranix.pasw.device.rcm202ab.modbus.services;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.rcm202ab.minmax.MinMaxValueTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

public class MinMaxService extends BaseService implements IMinMaxService {


    /**
     * A 32-bit value takes two 16-bit registers. The same number also serves as bytes per register
     * when the buffers are sized.
     */
    private static final int DWORD = 2;    

    /**
     * Maps a register address in the block to the value type stored there. It is computed once per
     * device in the constructor.
     */
    private final Map<Integer, ValueType> m_RelevantValues;

    /**
     * Null until load succeeds, then replaced as a whole by an unmodifiable map that keeps the
     * registers in read order.
     */
    private Map<ValueType, IMinMaxValuesIntern> m_MinMaxValues;

    public MinMaxService(final IDevice device) {
        super(device);
        m_RelevantValues = MinMaxValueTools.getRelevantValues(device);
    }

    public void load() throws IOException {
        final Map<ValueType, IMinMaxValuesIntern> minMaxValues = new LinkedHashMap<>();
        final IModbusService service = getDevice().getService(IModbusService.class);
        try {
            // Byte size of the register span. For example, registers 0 to 39 give 40 registers
            // times 2 bytes, which is 80 bytes, room for 20 floats.
            final int capacity = (MinMaxValueTools.getRegisterLast() + 1 - MinMaxValueTools.getRegisterFirst()) * DWORD;

            final ByteBuffer minValueBuffer = ByteBuffer.allocate(capacity);
            // The four blocks start 40 registers apart and are read with the same length, so the
            // same offset in each buffer belongs to the same value.
            service.readData((short) 2000, minValueBuffer, null);

            final ByteBuffer maxValueBuffer = ByteBuffer.allocate(capacity);
            service.readData((short) 2040, maxValueBuffer, null);

            final ByteBuffer minTimeStampBuffer = ByteBuffer.allocate(capacity);
            service.readData((short) 2080, minTimeStampBuffer, null);

            final ByteBuffer maxTimeStampBuffer = ByteBuffer.allocate(capacity);
            service.readData((short) 2120, maxTimeStampBuffer, null);


            // Each pass advances every buffer by 4 bytes. The loop stops before the last register,
            // so with 0 and 39 it visits 0, 2, …, 38, which is 20 values.
            for (int register = MinMaxValueTools.getRegisterFirst(); register < MinMaxValueTools.getRegisterLast(); register += DWORD) {
                final ValueType vType = m_RelevantValues.get(register);

                final IMinMaxValuesIntern minMaxValue = MinMaxValuesIntern.builder()
                        .minValue(minValueBuffer.getFloat())
                        .maxValue(maxValueBuffer.getFloat())
                        .minTimeStamp(minTimeStampBuffer.getInt())
                        .maxTimeStamp(maxTimeStampBuffer.getInt())
                        .build();

                minMaxValues.put(vType, minMaxValue);
            }

        } finally {
            service.closeService();
        }

        // Assigned only after every read has returned, so a failed load leaves the previous values
        // in place.
        m_MinMaxValues = Collections.unmodifiableMap(minMaxValues);
    }

    @Override
    public void resetMinMaxOnDevice() throws IOException {
    }

    @Override
    public Set<IMinMaxType> getSupportedMinMaxTypes() {
        return Collections.unmodifiableSet(EnumSet.of(MinMaxEnum.Min,MinMaxEnum.Max));
    }

    @Override
    public Set<ValueType> getValueTypes() {
        return m_MinMaxValues.keySet();
    }

    @Override
    public MinMaxValue getValue(final ValueType valueType, final IMinMaxType minMax) {
        final IMinMaxValuesIntern value = m_MinMaxValues.get(valueType);

        if (MinMaxEnum.Min.equals(minMax)) {
            // The stored seconds are scaled to nanoseconds in long arithmetic, so 1,000 s becomes
            // 1,000,000,000,000 ns.
            return new MinMaxValue(minMax, valueType, value.getMinValue(), value.getMinTimeStamp() * 1000000000L);
        } else if (MinMaxEnum.Max.equals(minMax)) {
            return new MinMaxValue(minMax, valueType, value.getMaxValue(), value.getMaxTimeStamp() * 1000000000L);
        }

        // Any type other than Min or Max yields null.
        return null;
    }


    /**
     * Per-type record built with the generated MinMaxValuesIntern builder. The int timestamps read
     * from the buffers are widened to long here.
     */
    @Value.Immutable
    @TelranixStyle
    interface IMinMaxValuesIntern {

        float getMinValue();

        long getMinTimeStamp();

        float getMaxValue();

        long getMaxTimeStamp();

    }

}
