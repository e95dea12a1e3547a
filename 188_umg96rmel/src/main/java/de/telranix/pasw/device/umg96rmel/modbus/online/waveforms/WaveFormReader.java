/*
 * Reads one wave form of 100 signed 16-bit samples for a voltage or current phase over Modbus,
 * then multiplies each sample by a float factor read from a separate register. A static table
 * gives each of the six supported value types its sample and scaling start addresses. A reference
 * count records how many users want this reader, and isToRead reports whether that count is
 * positive. readWaveForm fills a reused array that getWaveForm returns, with slot 0 holding the
 * frequency times 99.
 */
package de.telranix.pasw.device.umg96rmel.modbus.online.waveforms;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads out Wave-Form Data from the UMG96RM-EL devices.
 *
 */
public class WaveFormReader {

    /**
     * Number of samples (16bit registers) per wave form
     */
    private static final int WAVEFORMSIZE = 100;

    /**
     * Supported value types.
     */
    private static final Set<ValueType> WAVEFORMTYPES;

    /**
     * Start register of each type's block of samples.
     */
    private static final Map<ValueType, Integer> WAVEFORMADDRESS;

    /**
     * Start register of each type's two-register scaling float.
     */
    private static final Map<ValueType, Integer> SCALINGADDRESS;

    static {
        final Set<ValueType> vTypes = new HashSet<>(6);
        final Map<ValueType, Integer> waveformaddr = new HashMap<>(6);
        final Map<ValueType, Integer> scalingaddr = new HashMap<>(6);
        for (final Types type : EnumSet.of(Types.L1, Types.L2, Types.L3)) {
            final ValueType vTypeU = ValueType.valueOf(Values.waveform_U, type);
            vTypes.add(vTypeU);
            // Each phase after L1 adds 3 to both addresses; if L2's ordinal is one past L1's, its
            // voltage samples start at 63 and its scaling at 64.
            waveformaddr.put(vTypeU, 60 + (type.ordinal() - Types.L1.ordinal()) * 3);
            scalingaddr.put(vTypeU, 61 + (type.ordinal() - Types.L1.ordinal()) * 3);
            final ValueType vTypeI = ValueType.valueOf(Values.waveform_I, type);
            vTypes.add(vTypeI);
            // Current addresses use the same 3-register step, starting from 69 and 70.
            waveformaddr.put(vTypeI, 69 + (type.ordinal() - Types.L1.ordinal()) * 3);
            scalingaddr.put(vTypeI, 70 + (type.ordinal() - Types.L1.ordinal()) * 3);
        }
        WAVEFORMTYPES = Collections.unmodifiableSet(vTypes);
        WAVEFORMADDRESS = Collections.unmodifiableMap(waveformaddr);
        SCALINGADDRESS = Collections.unmodifiableMap(scalingaddr);
    }

    /**
     * The Device
     */
    private final IDevice m_Device;

    /**
     * The ValueType
     */
    private final ValueType m_VType;

    /**
     * Reuse ByteBuffer, to avoid unnecessary allocations / deallocations.
     */
    private ByteBuffer m_ReadBuffer = null;

    /**
     * The values read out
     */
    private float[] m_Values = new float[0];

    /**
     * Number of current users; isToRead treats any count above zero as wanting data.
     */
    private final AtomicInteger m_RefCount = new AtomicInteger();

    /**
     * Constructor
     *
     * @param device The device to read from
     * @param vType The {@link ValueType} being read
     */
    public WaveFormReader(final IDevice device, final ValueType vType) {
        m_Device = device;
        m_VType = vType;
    }

    public int incRefCount() {
        return m_RefCount.incrementAndGet();
    }

    public int decRefCount() {
        return m_RefCount.decrementAndGet();
    }

    public boolean isToRead() {
        return m_RefCount.get() > 0;
    }

    public void readWaveForm(final float frequency) throws IOException {

        // The buffer and the array are created on the first read and then reused, so each later
        // read overwrites the same array.
        if (m_ReadBuffer == null) {
            m_ReadBuffer = ByteBuffer.allocateDirect(WAVEFORMSIZE * 2);
            m_ReadBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        if (m_Values.length == 0) {
            m_Values = new float[WAVEFORMSIZE + 1];
        }

        // Index 0 holds the scaled frequency, 1..100 the samples
        m_Values[0] = frequency * 99.0f;

        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            // The order is reset on every call because the scaling read below leaves the buffer in
            // big-endian order.
            m_ReadBuffer.order(ByteOrder.LITTLE_ENDIAN);
            m_ReadBuffer.clear();
            // A limit of 200 bytes covers the 100 two-byte samples.
            m_ReadBuffer.limit(WAVEFORMSIZE * 2);
            // The reader's type must be one of the supported types; for any other type the lookup
            // yields null and unboxing it throws.
            final short waveformaddr = WAVEFORMADDRESS.get(m_VType).shortValue();
            modbusService.readData(waveformaddr, m_ReadBuffer, null);

            for (int i = 1; i <= WAVEFORMSIZE; i++) {
                // Samples are signed, so each raw value lies between -32768 and 32767 before
                // scaling.
                m_Values[i] = m_ReadBuffer.getShort() * 1.0f;
            }

            // Scaling Data is delivered as a 2 register float value in big endian order.
            m_ReadBuffer.order(ByteOrder.BIG_ENDIAN);
            m_ReadBuffer.clear();
            // Four bytes hold the two-register scaling float.
            m_ReadBuffer.limit(4);
            final short scaleaddr = SCALINGADDRESS.get(m_VType).shortValue();
            modbusService.readData(scaleaddr, m_ReadBuffer, null);
            final float scaling = m_ReadBuffer.getFloat();

            // Each sample is scaled in place; for example, raw -200 with a scaling of 0.5 becomes
            // -100.0.
            for (int i = 1; i <= WAVEFORMSIZE; i++) {
                m_Values[i] *= scaling;
            }
        } finally {
            // The service is closed even when a read throws, and the exception still reaches the
            // caller.
            modbusService.closeService();
        }
    }

    /**
     * @return the supported wave form value types
     */
    public static Set<ValueType> getSupportedValueTypes() {
        return Collections.unmodifiableSet(WAVEFORMTYPES);
    }

    /**
     * @return the last wave form read out
     */
    public float[] getWaveForm() {
        // Returns the internal array itself, not a copy: it is empty before the first read, and
        // each later read overwrites it.
        return m_Values;
    }

}
