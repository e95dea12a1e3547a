/*
 * Holds one recorded sequence: its samples as a double array plus start and end times, value
 * identity, type, reason, pretrigger and sample rate, all set through mutable setters. Samples can
 * arrive as doubles, as floats or as a byte array of 4-byte floats, and getBytes encodes them back
 * into that byte layout. ByteBuffer's default big-endian order is used in both directions, so
 * setBytes and getBytes share one format.
 */
package de.telranix.pasw.value.impl.measure.impl;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Optional;

/**
 * Sequence.
 */
public class Sequence implements ISequence {

    /**
     * Stays null until data is set; getValues passes null through, but getBytes expects a non-null
     * array.
     */
    private double[] m_Values = null;
    private long m_StartTime;
    private long m_EndTime;
    private IValue m_IValue;
    private ValueType m_ValueType;
    private SequenceType m_Type;
    private SequenceReason m_Reason;
    private int m_Pretrigger;
    /**
     * Boxed with no default, so getSampleRate needs one of the setters to have run before it
     * unboxes the value.
     */
    private Double m_SampleRate;

    @Override
    public double[] getValues() {
        // Hands out a copy, so callers cannot change the stored samples through the returned
        // array.
        return m_Values == null ? null : Arrays.copyOf(m_Values, m_Values.length);
    }

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Set time of sequence start.
     *
     * @param startTime
     */
    public void setStartTime(long startTime) {
        this.m_StartTime = startTime;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Set time of sequence end.
     *
     * @param endTime
     */
    public void setEndTime(long endTime) {
        this.m_EndTime = endTime;
    }

    @Override
    @Deprecated
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * Set value type.
     *
     * @param valueType
     */
    @Deprecated
    public void setValueType(ValueType valueType) {
        this.m_ValueType = valueType;
    }

    @Override
    public void setIValue(IValue iValue) {
        this.m_IValue = iValue;
    }

    @Override
    public IValue getIValue() {
        return this.m_IValue;
    }

    @Override
    public SequenceType getType() {
        return this.m_Type;
    }

    /**
     * Set the type.
     *
     * @param type
     */
    public void setType(SequenceType type) {
        this.m_Type = type;
    }

    @Override
    public float getSampleRate() {
        // Narrows the stored double to float for the interface.
        return m_SampleRate.floatValue();
    }

    /**
     * Set the sample rate.
     *
     * @param sampleRate
     */
    public void setSampleRate(float sampleRate) {
        this.m_SampleRate = (double) sampleRate;
    }

    /**
     * Set the sample rate.
     *
     * @param sampleRate
     */
    public void setSampleRate(Double sampleRate) {
        this.m_SampleRate = sampleRate;
    }

    /**
     * Sets the data of the sequence
     *
     * @param bytes
     */
    public void setBytes(byte[] bytes) {
        // A null array clears the samples instead of failing.
        this.m_Values = Optional.ofNullable(bytes)
                .map(this::convertBytesToDoubleArray)
                .orElse(null);
    }

    private double[] convertBytesToDoubleArray(byte[] bytes) {
        // Each float takes 4 bytes and leftover bytes are dropped: 10 bytes give 2 values, and the
        // last 2 bytes are never read.
        double[] values = new double[bytes.length / 4];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getFloat();
        }
        return values;
    }

    /**
     * Set values.
     *
     * @param values
     */
    public void setValues(double[] values) {
        // Unlike the float overload, this keeps the caller's array itself, so later writes to it
        // show up in this sequence.
        this.m_Values = values;
    }

    /**
     * Sets the data of the sequence.
     *
     * @param values
     */
    public void setValues(float[] values) {
        // Widens into a new array, so the caller's float array is not kept.
        this.m_Values = Optional.ofNullable(values)
                .map(this::convertFloatsToDoubles)
                .orElse(null);
    }

    private double[] convertFloatsToDoubles(float[] array) {
        double[] arrayCpy = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            arrayCpy[i] = (double) array[i];
        }
        return arrayCpy;
    }

    /**
     * Helper to get bytes from floats
     *
     * @return bytes
     */
    public byte[] convertFloatValuesToByte() {
        double[] values = getValues();
        // Four bytes per sample: 3 values need a 12-byte buffer, filled in order from index 0.
        ByteBuffer bbuffer = ByteBuffer.allocate(values.length * 4);
        for (double value : values) {
            // Each double is narrowed to float, so values set through setValues(double[]) may lose
            // precision in the bytes.
            bbuffer.putFloat(Double.valueOf(value).floatValue());
        }
        return bbuffer.array();
    }

    /**
     * Get the sequence values as a byte array
     *
     * @return byte array
     */
    public byte[] getBytes() {
        // Gives the same bytes as convertFloatValuesToByte, in the layout setBytes reads.
        return convertFloatValuesToByte();
    }

    @Override
    public SequenceReason getReason() {
        return m_Reason;
    }

    /**
     * Set the reason.
     *
     * @param reason
     */
    public void setReason(SequenceReason reason) {
        this.m_Reason = reason;
    }

    @Override
    public int getPretrigger() {
        return m_Pretrigger;
    }

    /**
     * Set the pretrigger.
     *
     * @param pretrigger
     */
    public void setPretrigger(int pretrigger) {
        this.m_Pretrigger = pretrigger;
    }

}
