/*
 * Holds one recorded sample sequence of a device: its time range, type, reason, pretrigger, value
 * type, sample rate and float samples. The sample array is copied in both setValues and getValues,
 * so a caller's array and the stored one are separate. getValue turns the stored ValueType into an
 * IValue tagged with this sequence's device through ValueHelper. Equality rests on device id,
 * reason, type, value type and start time; samples, end time, sample rate, pretrigger and ID take
 * no part.
 */
package de.telranix.pasw.database.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.nio.ByteBuffer;

public class Sequence {

    private int m_SequenceID;
    private long m_StartTime;
    private long m_EndTime;
    private SequenceType m_Type;
    private SequenceReason m_Reason;
    private int m_Pretrigger;
    private ValueType m_ValueType;
    private float[] m_Values;
    private float m_SampleRate;
    private final DeviceInformation m_DeviceInformation;

    public Sequence(final DeviceInformation devInfo) {
        m_DeviceInformation = devInfo;
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    public int getSequenceID() {
        return m_SequenceID;
    }

    public void setSequenceID(int sequenceID) {
        m_SequenceID = sequenceID;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long startTime) {
        m_StartTime = startTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long endTime) {
        m_EndTime = endTime;
    }

    public SequenceType getType() {
        return m_Type;
    }

    public void setType(SequenceType type) {
        m_Type = type;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public IValue getValue() {
        return ValueHelper.valueTypeToIValueWithDevice(getValueType(), getDeviceInformation());
    }

    public void setValueType(ValueType valueType) {
        m_ValueType = valueType;
    }

    public float[] getValues() {
        // m_Values starts null, so this throws NullPointerException until setValues has been
        // called; convertFloatValuesToByte has the same precondition.
        final float[] valCpy = new float[m_Values.length];
        System.arraycopy(m_Values, 0, valCpy, 0, m_Values.length);
        return valCpy;
    }

    public void setValues(float[] values) {
        final float[] valCpy = new float[values.length];
        System.arraycopy(values, 0, valCpy, 0, values.length);
        m_Values = valCpy;
    }

    public float getSampleRate() {
        return m_SampleRate;
    }

    public void setSampleRate(float sampleRate) {
        m_SampleRate = sampleRate;
    }

    public SequenceReason getReason() {
        return m_Reason;
    }

    public void setReason(SequenceReason reason) {
        m_Reason = reason;
    }

    public int getPretrigger() {
        return m_Pretrigger;
    }

    public void setPretrigger(int pretrigger) {
        m_Pretrigger = pretrigger;
    }

    @Override
    public boolean equals(final Object obj) {
        // Subclass instances pass this test too; reason, type and value type must be set on this
        // object, or the equals calls below throw NullPointerException.
        boolean result = (obj instanceof Sequence);
        if (result) {
            final Sequence other = (Sequence) obj;
            result &= (m_DeviceInformation.getDeviceId() == other.getDeviceInformation().getDeviceId());
            result &= m_Reason.equals(other.getReason());
            result &= m_Type.equals(other.getType());
            result &= m_ValueType.equals(other.getValueType());
            result &= (m_StartTime == other.getStartTime());
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Folds the 64-bit start time into 32 bits by XOR of its high and low halves, as
        // Long.hashCode does.
        hash = 79 * hash + (int) (this.m_StartTime ^ (this.m_StartTime >>> 32));
        hash = 79 * hash + (this.m_Type != null ? this.m_Type.hashCode() : 0);
        hash = 79 * hash + (this.m_Reason != null ? this.m_Reason.hashCode() : 0);
        hash = 79 * hash + (this.m_ValueType != null ? this.m_ValueType.hashCode() : 0);
        hash = 79 * hash + (this.m_DeviceInformation != null ? this.m_DeviceInformation.hashCode() : 0);
        return hash;
    }
    
    public byte[] convertFloatValuesToByte() {
        // Float.SIZE is 32 bits, so each sample takes 4 bytes: 10 samples give a 40-byte buffer.
        final ByteBuffer bbuffer = ByteBuffer.allocate(m_Values.length * Float.SIZE/8); //((bits of float) / (8 bits to byte))
        for (int i=0; i<m_Values.length; i++) {
            // ByteBuffer.allocate uses big-endian order by default, so each float is written high
            // byte first.
            bbuffer.putFloat(m_Values[i]);
        }
        // The buffer is filled exactly, so the backing array holds all written bytes with no
        // trailing space.
        return bbuffer.array();
    }
}
