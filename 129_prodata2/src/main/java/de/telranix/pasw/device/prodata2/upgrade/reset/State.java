package de.telranix.pasw.device.prodata2.upgrade.reset;

/**
 * Device state as read from the state register, with its raw value.
 */
public enum State
{
    APP(2);

    private final short m_Value;

    State(final int value)
    {
        m_Value = (short) value;
    }

    short getValue()
    {
        return m_Value;
    }

    /**
     * Returns null for a raw value without a state; ResetProData2 then keeps waiting.
     */
    static State byValue(final int value)
    {
        for (State state : State.values())
        {
            if (state.getValue() == value)
            {
                return state;
            }
        }
        return null;
    }
}
