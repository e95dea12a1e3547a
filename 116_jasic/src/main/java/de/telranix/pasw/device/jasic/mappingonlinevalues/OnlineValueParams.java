package de.telranix.pasw.device.jasic.mappingonlinevalues;

/**
 * One raw reading: the float value and, optionally, the integer form needed for bit decoding.
 */
public class OnlineValueParams {

    private final Float m_FloatValue;

    private final Long m_LongValue;

    /**
     * Using this Constructor means the OnlineValues doesn't support BitCode-Decoding
     *
     * @param floatValue float
     */
    public OnlineValueParams(final float floatValue) {
        this(floatValue, null);
    }

    public OnlineValueParams(final float floatValue, final Long longValue) {
        m_FloatValue = floatValue;
        m_LongValue = (longValue);
    }

    /**
     * Returns the float value without scaling.
     */
    public float getFloatValue() {
        return getFloatValue(1f);
    }

    /**
     * Returns the float-Value with Scaling. Should only be used by "simple" float-Values. Using this method with bit
     * coded values can lead to wrong results!
     *
     * @param scaling float
     */
    public float getFloatValue(final float scaling) {
        return m_FloatValue * scaling;
    }

    public float getBitValue(final int bitPattern) {
        // This happens for readings built with the float-only constructor.
        if (m_LongValue == null) {
            throw new IllegalStateException("no bit decoding if integer value is null");
        }
        // Only the low 32 bits take part. The result is 1 if any pattern bit is set, e.g. value
        // 0b0110 with pattern 0b0100 gives 1.
        return ((m_LongValue.intValue() & bitPattern) == 0) ? 0f : 1f;
    }

}
