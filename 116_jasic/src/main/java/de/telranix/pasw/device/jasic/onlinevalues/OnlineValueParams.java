package de.telranix.pasw.device.jasic.onlinevalues;

import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams;
import de.telranix.pasw.device.jasic.onlinevalues.api.IValueInFileDescription;

/**
 * Memory for one online value.
 */
public class OnlineValueParams implements IOnlineValueParams {

    /** value in float format */
    private final Float m_FloatValue;

    /** value in long int format */
    private final Long m_LongValue;

    /** description of the value */
    private final IValueInFileDescription m_ValueDescr;

    /**
     * Constructor for a float value.
     *
     * @param valueDescr value descriptor
     * @param floatValue float representation
     */
    public OnlineValueParams(IValueInFileDescription valueDescr, float floatValue) {
        // The long value is null, so getBitValue throws for values made this way.
        this(valueDescr, floatValue, null);
    }

    /**
     * Constructor
     *
     * @param valueDescr value descriptor
     * @param floatValue float representation
     * @param longValue integer representation (or null for a float value)
     */
    public OnlineValueParams(IValueInFileDescription valueDescr, float floatValue, Long longValue) {
        m_ValueDescr = valueDescr;
        m_FloatValue = floatValue;
        m_LongValue = longValue;
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams#getValueDescription()
     */
    @Override
    public IValueInFileDescription getValueDescription() {
        return m_ValueDescr;
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams#getFloatValue()
     */
    @Override
    public float getFloatValue() {
        return getFloatValue(1f);
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams#getFloatValue(float)
     */
    @Override
    public float getFloatValue(float scaling) {
        // A NaN value stays NaN for any scaling.
        return m_FloatValue * scaling;
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams#getBitValue(int)
     */
    @Override
    public float getBitValue(int bitPattern) {
        if (m_LongValue == null) {
            throw new IllegalStateException("no bit decoding if integer value is null");
        }
        // Only the low 32 bits are tested, and any shared bit gives 1, e.g. value 0b0010 with
        // pattern 0b0110 gives 1f.
        return (m_LongValue.intValue() & bitPattern) == 0 ? 0f : 1f;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "OnlineValueParams{" + "m_FloatValue=" + m_FloatValue + ", m_LongValue=" + m_LongValue + ", m_ValueDescr=" + m_ValueDescr + '}';
    }
}
