/*
 * Serializable sequence record that extends Sequence and keeps its data in simple fields. Samples
 * are a double array, type and reason are enum names, the value type is its register number and
 * the value is a persistence id string. Samples can be set from raw bytes, floats or doubles, and
 * getBytes packs them back as 4-byte floats, so it rounds doubles to float precision. Enum and
 * value getters rebuild objects from the stored forms on each call.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.sequence;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Optional;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class MySequence extends Sequence implements Serializable, ISequence {

    /**
     * Stays null until a value setter receives a non-null array.
     */
    private double[] m_Values = null;
    private long m_StartTime;
    private long m_EndTime;
    private String m_IValue;
    private int m_ValueType;
    private String m_Type;
    private String m_Reason;
    private int m_Pretrigger;
    private float m_SampleRate;

    public double[] getValues() {
        // Returns a copy, so callers cannot change the stored samples; a null array is returned as
        // null.
        return this.m_Values == null ? null : Arrays.copyOf(this.m_Values, this.m_Values.length);
    }

    public long getStartTime() {
        return this.m_StartTime;
    }

    public void setStartTime(long startTime) {
        this.m_StartTime = startTime;
    }

    public long getEndTime() {
        return this.m_EndTime;
    }

    public void setEndTime(long endTime) {
        this.m_EndTime = endTime;
    }

    public ValueType getValueType() {
        // Rebuilds the type from the register number stored by setValueType.
        return ValueType.valueOf(this.m_ValueType);
    }

    public void setValueType(ValueType valueType) {
        this.m_ValueType = valueType.getRegisterNumber();
    }

    public void setIValue(IValue iValue) {
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        this.m_IValue = pers.getValueId(iValue);
    }

    public IValue getIValue() {
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        try {
            return pers.getByValueId(m_IValue);
        } catch (UnmarshalException ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    public SequenceType getType() {
        // SequenceType.valueOf throws NullPointerException if setType was never called, since
        // m_Type is then null.
        return SequenceType.valueOf(this.m_Type);
    }

    public void setType(SequenceType type) {
        this.m_Type = type.name();
    }

    public float getSampleRate() {
        return this.m_SampleRate;
    }

    public void setSampleRate(float sampleRate) {
        this.m_SampleRate = sampleRate;
    }

    public void setBytes(byte[] bytes) {
        // A null byte array clears the samples instead of failing.
        this.m_Values = Optional.ofNullable(bytes).map(this::convertBytesToDoubleArray)
                .orElse(null);
    }

    // Reads the bytes as consecutive 4-byte floats.
    private double[] convertBytesToDoubleArray(byte[] bytes) {
        // ByteBuffer reads big-endian by default. A length that is not a multiple of 4 drops the
        // trailing bytes, so 10 bytes give 2 values.
        double[] values = new double[bytes.length / 4];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getFloat();
        }

        return values;
    }

    public void setValues(float[] values) {
        this.m_Values = Optional.ofNullable(values).map(this::convertFloatsToDoubles).
                orElse(null);
    }

    public void setValuesD(double[] values) {
        // Stores the given array as it is, while setValues converts into a new array.
        this.m_Values = values;
    }

    private double[] convertFloatsToDoubles(float[] array) {
        final double[] arrayCpy = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            arrayCpy[i] = (double) array[i];
        }
        return arrayCpy;
    }

    public byte[] convertFloatValuesToByte() {
        final double[] values = getValues();
        // Float.SIZE / 8 is 4 bytes per sample, so 3 samples need 12 bytes. Samples must be set
        // here, because a null array has no length.
        final ByteBuffer bbuffer = ByteBuffer.allocate(values.length * (Float.SIZE / 8));

        for (int i = 0; i < values.length; i++) {
            // Narrows each double to float, which loses digits beyond float precision.
            bbuffer.putFloat(((Double) values[i]).floatValue());
        }

        return bbuffer.array();
    }

    public byte[] getBytes() {
        return this.convertFloatValuesToByte();
    }

    public SequenceReason getReason() {
        return SequenceReason.valueOf(this.m_Reason);
    }

    public void setReason(SequenceReason reason) {
        this.m_Reason = reason.name();
    }

    public int getPretrigger() {
        return this.m_Pretrigger;
    }

    public void setPretrigger(int pretrigger) {
        this.m_Pretrigger = pretrigger;
    }
}
