package de.telranix.pasw.device.values;

import de.telranix.pasw.device.ValueType;

import java.util.Arrays;

/**
 * A sequence is a range of values with a short sampling time, designed for analysis of a shorter time range.
 * Analogous to Transient, it consists of two types of data: waveform values as well as RMS effective values.
 * Starting and triggering of the sequence can be triggered by an event or a user-defined trigger, which is indicated with Reason.
 *
 *
 */
public class Sequence {
    /**
     * Stays null until setBytes is called with an array.
     */
    private byte[] m_Bytes = null;
    private long m_StartTime;
    private long m_EndTime;
    private ValueType m_ValueType;
    private SequenceType m_Type;
    private SequenceReason m_Reason;
    private int m_Pretrigger;
    private float m_SampleRate;

    /**
     * @return a copy of the m_Bytes
     */
    public byte[] getBytes() {
        // Returns a copy so that changes by the caller never reach the stored data. Null stays
        // null, and an empty array gives a new empty array.
        byte[] result;
        if (m_Bytes == null) {
            result = null;
        }
        else {
            result = Arrays.copyOf(m_Bytes, m_Bytes.length);
        }
        return result;
    }

    /**
     * @return the m_StartTime
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * @param sTime the m_StartTime to set
     */
    public void setStartTime(long sTime) {
        // Start and end times are stored as given, with no check that start is before end.
        m_StartTime = sTime;

    }

    /**
     * @return the m_EndTime
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * @param enTime the m_EndTime to set
     */
    public void setEndTime(long enTime) {
        m_EndTime = enTime;
    }

    /**
     * @return the m_ValueType
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * @param vType the m_ValueType to set
     */
    public void setValueType(ValueType vType) {
        m_ValueType = vType;
    }

    /**
     * @return the m_Type
     */
    public SequenceType getType() {
        return m_Type;
    }

    /**
     * @param type the m_Type to set
     */
    public void setType(SequenceType type) {
        m_Type = type;
    }

    /**
     * @return the m_SampleRate
     */
    public float getSampleRate() {
        return m_SampleRate;
    }

    /**
     * @param sampleRate the m_SampleRate to set
     */
    public void setSampleRate(float sampleRate) {
        m_SampleRate = sampleRate;
    }

    /**
     * @param bytes the m_Bytes to set, stored as a copy
     */
    public void setBytes(byte[] bytes) {
        // Copied on the way in as well, so the caller may reuse its array afterwards.
        m_Bytes = bytes == null ? null : Arrays.copyOf(bytes, bytes.length);
    }

    /**
     * @return the m_Reason
     */
    public SequenceReason getReason() {
        return m_Reason;
    }

    /**
     * @param reason the m_Reason to set
     */
    public void setReason(SequenceReason reason) {
        m_Reason = reason;
    }

    /**
     * @return the m_Pretrigger
     */
    public int getPretrigger() {
        return m_Pretrigger;
    }

    /**
     * @param pretrigger the m_Pretrigger to set
     */
    public void setPretrigger(int pretrigger) {
        // Stored as given, with no range check against the byte data or the sample rate.
        m_Pretrigger = pretrigger;
    }
}
