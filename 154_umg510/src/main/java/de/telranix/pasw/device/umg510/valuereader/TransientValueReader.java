/*
 * Reads fixed-size transient records from a channel. Each record carries start and end times, an
 * event word, a sample period, a pretrigger count, eight scale factors, and 512 steps of
 * interleaved 16-bit samples for current and voltage on L1 to L4. For each valid record newer than
 * the stored "transients" sync mark, it stores eight Sequence objects, one per channel, plus one
 * Transient per set flag in the low 16 bits of the event word. read parses the header from
 * m_DataBuffer and storeSequence continues reading the same buffer, so this order must hold; the
 * largest accepted start time becomes the new sync mark.
 */
package de.telranix.pasw.device.umg510.valuereader;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg510.ValueFile;
import de.telranix.pasw.device.values.Sequence;
import de.telranix.pasw.device.values.SequenceReason;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.Transient;
import de.telranix.pasw.device.values.TransientType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransientValueReader implements ValueFile.IValueReader {

    private static final String TRANSIENT_LAST_SYNC_NAME = "transients";

    /**
     * These are the flags of the low 16 bits of the event word; per line, current and voltage each
     * get one bit for an absolute transient and one for a slope transient, as paired in TYPES_MAP.
     */
    public static final int EVT_I_1_ABS = 0x0001;
    public static final int EVT_I_1_TRN = 0x0002;
    public static final int EVT_I_2_ABS = 0x0004;
    public static final int EVT_I_2_TRN = 0x0008;
    public static final int EVT_I_3_ABS = 0x0010;
    public static final int EVT_I_3_TRN = 0x0020;
    public static final int EVT_I_4_ABS = 0x0040;
    public static final int EVT_I_4_TRN = 0x0080;

    public static final int EVT_U_1_ABS = 0x0100;
    public static final int EVT_U_1_TRN = 0x0200;
    public static final int EVT_U_2_ABS = 0x0400;
    public static final int EVT_U_2_TRN = 0x0800;
    public static final int EVT_U_3_ABS = 0x1000;
    public static final int EVT_U_3_TRN = 0x2000;
    public static final int EVT_U_4_ABS = 0x4000;
    public static final int EVT_U_4_TRN = 0x8000;

    /**
     * 8 channels × 256 × 4 bytes = 8192 bytes, which equals the 512 × 8 two-byte shorts that
     * storeSequence reads.
     */
    private static final int TRNS_SIZE = 256 * 8 * Float.SIZE / Byte.SIZE;
    /**
     * The record is start and end longs, the event int, the period float, the pretrigger int,
     * eight float factors, the sample block and 4 trailing bytes that are not parsed: 8256 bytes
     * in all.
     */
    private static final int ITEM_SIZE = 8 + 8 + 4 + 4 + 4 + 8 * 4 + TRNS_SIZE + 4;
    private static final Map<Integer, TransientTypeValueType> TYPES_MAP = new HashMap<Integer, TransientValueReader.TransientTypeValueType>();

    /**
     * This is the channel order of both the scale factors and the samples within each step, so
     * index i names the same channel in both.
     */
    private static ValueType[] VALUE_TYPES = new ValueType[] { ValueType.valueOf(Values.I_Effective, Types.L1),
            ValueType.valueOf(Values.I_Effective, Types.L2), ValueType.valueOf(Values.I_Effective, Types.L3),
            ValueType.valueOf(Values.I_Effective, Types.L4), ValueType.valueOf(Values.U_Effective, Types.L1),
            ValueType.valueOf(Values.U_Effective, Types.L2), ValueType.valueOf(Values.U_Effective, Types.L3),
            ValueType.valueOf(Values.U_Effective, Types.L4), };
    static {
        TYPES_MAP.put(EVT_I_1_ABS, new TransientTypeValueType(ValueType.valueOf(Values.I_Effective, Types.L1),
                TransientType.Absolute));
        TYPES_MAP.put(EVT_I_1_TRN, new TransientTypeValueType(ValueType.valueOf(Values.I_Effective, Types.L1),
                TransientType.Slope));
        TYPES_MAP.put(EVT_I_2_ABS, new TransientTypeValueType(ValueType.valueOf(Values.I_Effective, Types.L2),
                TransientType.Absolute));
        TYPES_MAP.put(EVT_I_2_TRN, new TransientTypeValueType(ValueType.valueOf(Values.I_Effective, Types.L2),
                TransientType.Slope));
        TYPES_MAP.put(EVT_I_3_ABS, new TransientTypeValueType(ValueType.valueOf(Values.I_Effective, Types.L3),
                TransientType.Absolute));
        TYPES_MAP.put(EVT_I_3_TRN, new TransientTypeValueType(ValueType.valueOf(Values.I_Effective, Types.L3),
                TransientType.Slope));
        TYPES_MAP.put(EVT_I_4_ABS, new TransientTypeValueType(ValueType.valueOf(Values.I_Effective, Types.L4),
                TransientType.Absolute));
        TYPES_MAP.put(EVT_I_4_TRN, new TransientTypeValueType(ValueType.valueOf(Values.I_Effective, Types.L4),
                TransientType.Slope));
        TYPES_MAP.put(EVT_U_1_ABS, new TransientTypeValueType(ValueType.valueOf(Values.U_Effective, Types.L1),
                TransientType.Absolute));
        TYPES_MAP.put(EVT_U_1_TRN, new TransientTypeValueType(ValueType.valueOf(Values.U_Effective, Types.L1),
                TransientType.Slope));
        TYPES_MAP.put(EVT_U_2_ABS, new TransientTypeValueType(ValueType.valueOf(Values.U_Effective, Types.L2),
                TransientType.Absolute));
        TYPES_MAP.put(EVT_U_2_TRN, new TransientTypeValueType(ValueType.valueOf(Values.U_Effective, Types.L2),
                TransientType.Slope));
        TYPES_MAP.put(EVT_U_3_ABS, new TransientTypeValueType(ValueType.valueOf(Values.U_Effective, Types.L3),
                TransientType.Absolute));
        TYPES_MAP.put(EVT_U_3_TRN, new TransientTypeValueType(ValueType.valueOf(Values.U_Effective, Types.L3),
                TransientType.Slope));
        TYPES_MAP.put(EVT_U_4_ABS, new TransientTypeValueType(ValueType.valueOf(Values.U_Effective, Types.L4),
                TransientType.Absolute));
        TYPES_MAP.put(EVT_U_4_TRN, new TransientTypeValueType(ValueType.valueOf(Values.U_Effective, Types.L4),
                TransientType.Slope));
    }

    private long m_StartTime;
    private long m_EndTime;
    private long m_MaxTrnsTime;

    private final IStorageValues m_Storage;
    private final ValueFile m_ValueFile;
    /**
     * It is a field rather than a local because storeSequence reads on from the position where
     * read stopped.
     */
    private final ByteBuffer m_DataBuffer = ByteBuffer.allocate(ITEM_SIZE);

    public TransientValueReader(final ValueFile p_ValueFile, final IStorageValues p_StorageValues) {
        m_StartTime = Long.MAX_VALUE;
        m_EndTime = Long.MIN_VALUE;

        m_Storage = p_StorageValues;
        m_ValueFile = p_ValueFile;
    }

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }

    @Override
    public void read(final ReadableByteChannel p_Channel) throws IOException {
        final long t_LastSync = m_Storage.getLastSync(TRANSIENT_LAST_SYNC_NAME);
        // Starting from the old mark keeps the mark from moving backwards when no newer record is
        // read.
        m_MaxTrnsTime = t_LastSync;

        int t_Result = 0;
        final ByteBuffer[] t_Values = new ByteBuffer[VALUE_TYPES.length];
        for (int i = 0; i < t_Values.length; i++) {
            // Each channel buffer holds exactly 512 floats, the number storeSequence writes per
            // record, so array() holds only that record's samples.
            t_Values[i] = ByteBuffer.allocate(512 * Float.SIZE / Byte.SIZE);
        }

        while (t_Result >= 0) {
            m_DataBuffer.clear();
            for (int i = 0; i < t_Values.length; ++i) {
                t_Values[i].clear();
            }
            while (m_DataBuffer.hasRemaining() && t_Result >= 0) {
                t_Result = p_Channel.read(m_DataBuffer);
            }
            if (!m_DataBuffer.hasRemaining()) {
                if (m_ValueFile.checkItem(m_DataBuffer)) {
                    m_DataBuffer.flip();
                    final long t_StartTime = m_DataBuffer.getLong() * 1000;
                    final long t_EndTime = m_DataBuffer.getLong() * 1000;

                    // Records with end before start or a non-positive start are flagged; valid
                    // records at or before the sync mark are skipped without a problem.
                    if ((t_EndTime >= t_StartTime) && (t_StartTime > 0)) {
                        if (t_StartTime > t_LastSync) {
                            m_StartTime = Math.min(m_StartTime, t_StartTime);
                            m_EndTime = Math.max(m_EndTime, t_EndTime);

                            final int t_TypeValueType;
                            final int t_EventType = m_DataBuffer.getInt();
                            // A nonzero low half keeps those transient flags. Otherwise the upper
                            // half without bit 31 is kept, which makes the value exceed 0xFFFF,
                            // selects an effective-value sequence and yields no transients.
                            // Example: 0x00000201 gives 0x0201, i.e. EVT_I_1_ABS and EVT_U_1_TRN.
                            if ((t_EventType & 0x0000FFFF) == 0) {
                                t_TypeValueType = t_EventType & 0x7FFF0000;
                            }
                            else {
                                t_TypeValueType = t_EventType & 0x0000FFFF;
                            }
                            double t_Time = m_DataBuffer.getFloat();
                            final int t_Pretrigger = m_DataBuffer.getInt();

                            storeSequence(t_StartTime, t_EndTime, t_Pretrigger, t_TypeValueType,
                                    (int) Math.round(1 / t_Time), t_Values);
                            // The time is the start plus the pretrigger count times the period
                            // scaled by 10^9 and truncated to long; e.g. period 0.0001 and
                            // pretrigger 100 add 100 × 100000 = 10000000.
                            storeTransient(t_StartTime + (long) t_Pretrigger * (long) (t_Time * 1000000000), t_TypeValueType);

                            // Only records that were stored move the mark.
                            m_MaxTrnsTime = Math.max(m_MaxTrnsTime, t_StartTime);
                        }
                    }
                    else {
                        m_ValueFile.setProblem(ValueFile.Problems.InconsistentTimeInformation);
                    }
                }
                else {
                    m_ValueFile.setProblem(ValueFile.Problems.WrongChecksum);
                }
            }
            else if (m_DataBuffer.position() > 0) {
                m_ValueFile.setProblem(ValueFile.Problems.WrongFileSize);
                m_ValueFile.logWarning("Wrong file size " + (m_DataBuffer.limit() - m_DataBuffer.position())
                        + " Bytes missing[%s]");
            }
        }

        m_Storage.setLastSync(TRANSIENT_LAST_SYNC_NAME, m_MaxTrnsTime);
    }

    private void storeSequence(final long p_StartTime, final long p_EndTime, final int p_Pretrigger,
            final int p_TypeValueType, final int p_SampleRate, final ByteBuffer[] p_Values) throws StorageException {
        // There is one float factor per channel, read in VALUE_TYPES order directly after the
        // pretrigger.
        final float m_offset[] = new float[p_Values.length];
        for (int i = 0; i < m_offset.length; ++i) {
            m_offset[i] = m_DataBuffer.getFloat();
        }

        // There are 512 steps of eight shorts, one per channel; each short is multiplied by its
        // channel's factor and appended as a float to that channel's buffer.
        for (int i = 0; i < 256 * 2; ++i) {
            for (int t_Value = 0; t_Value < p_Values.length; ++t_Value) {
                p_Values[t_Value].putFloat(m_DataBuffer.getShort() * m_offset[t_Value]);
            }
        }

        // Each channel gets its own Sequence, sharing the record's type, reason, times, pretrigger
        // and sample rate.
        for (int t_Value = 0; t_Value < p_Values.length; ++t_Value) {
            final Sequence t_Sequence = new Sequence();
            t_Sequence.setType(getType(p_TypeValueType));
            t_Sequence.setValueType(VALUE_TYPES[t_Value]);
            t_Sequence.setReason(getReason(p_TypeValueType));
            t_Sequence.setPretrigger(p_Pretrigger);
            t_Sequence.setStartTime(p_StartTime);
            t_Sequence.setEndTime(p_EndTime);
            t_Sequence.setSampleRate(p_SampleRate);
            t_Sequence.setBytes(p_Values[t_Value].array());
            m_Storage.storeSequence(t_Sequence);
        }
    }

    /**
     * Creates zero-length transients at the computed time, one for each matching flag.
     */
    private void storeTransient(final long p_Time, final int p_TypeValueType) throws StorageException {
        final List<TransientTypeValueType> t_Transients = getTransients(p_TypeValueType);
        for (TransientTypeValueType t_Type : t_Transients) {
            final Transient t_Transient = new Transient();
            t_Transient.setStartTime(p_Time);
            t_Transient.setEndTime(p_Time);
            t_Transient.setValueType(t_Type.valueType);
            t_Transient.setType(t_Type.transientType);
            m_Storage.storeTransient(t_Transient);
        }
    }

    private SequenceType getType(final int p_TypeValueType) {
        SequenceType t_Type = SequenceType.Waveform;
        // Any combination of the low 16 transient flags, including EVT_U_4_TRN, counts as a
        // waveform.
        if (p_TypeValueType > 0xFFFF) {
            t_Type = SequenceType.EffectiveValues;
        }
        return t_Type;
    }

    /**
     * As in getType, the test against 0xFFFF separates event-driven records from transient ones.
     */
    private SequenceReason getReason(final int p_TypeValueType) {
        SequenceReason t_Type = SequenceReason.Transient;
        if (p_TypeValueType > 0xFFFF) {
            t_Type = SequenceReason.Event;
        }
        return t_Type;
    }

    /**
     * Collects every TYPES_MAP entry whose single bit is set, in HashMap iteration order. Values
     * above 0xFFFF have a zero low half after the mask in read, so they match no entry.
     */
    private List<TransientTypeValueType> getTransients(final int p_TypeValueType) {
        final List<TransientTypeValueType> t_TypeList = new ArrayList<TransientTypeValueType>(3);
        for (int i : TYPES_MAP.keySet()) {
            if ((p_TypeValueType & i) == i) {
                t_TypeList.add(TYPES_MAP.get(i));
            }
        }
        return t_TypeList;
    }

    /**
     * Pairs the value type a flag refers to with whether its transient is absolute or slope.
     */
    private static class TransientTypeValueType {
        public TransientType transientType;
        public ValueType valueType;

        public TransientTypeValueType(ValueType p_ValueType, TransientType p_Type) {
            valueType = p_ValueType;
            transientType = p_Type;
        }
    }
}
