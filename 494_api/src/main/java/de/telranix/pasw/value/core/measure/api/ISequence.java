package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * The type and reason are the SequenceType and SequenceReason enums, whose labels come from
 * Bundle. The values are doubles, the sample rate is a float and the pretrigger is an int.
 */
public interface ISequence {

    IValue getIValue();

    void setIValue(IValue iValue);

    /**
     * Returns the legacy value type of this sequence.
     *
     * @return The {@link ValueType}.
     */
    @Deprecated
    ValueType getValueType();

    /**
     * Returns the type of this sequence.
     *
     * @return This sequence's {@link SequenceType}.
     */
    SequenceType getType();

    /**
     * Returns the point in time when this sequence was recorded.
     *
     * @return The starting point in time
     */
    long getStartTime();

    /**
     * Returns the sample rate used when recording this sequence.
     *
     * @return The sample rate.
     */
    float getSampleRate();

    SequenceReason getReason();

    /**
     * Returns the pretrigger time.
     *
     * @return The pretrigger duration.
     */
    int getPretrigger();

    /**
     * Returns the point in time when recording of this sequence ended.
     *
     * @return The ending point in time.
     */
    long getEndTime();

    /**
     * Returns the sequence data.
     *
     * @return The recorded sequence data.
     */
    double[] getValues();

    /**
     * Returns the sequence data as stored: each value as a 4-byte big-endian float.
     *
     * @return The sequence data as bytes.
     */
    byte[] getBytes();

}
