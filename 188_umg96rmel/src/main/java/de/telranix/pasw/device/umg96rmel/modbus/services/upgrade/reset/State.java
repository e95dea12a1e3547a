package de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset;

/**
 * Device states as reported by the state register, with their raw values.
 */
public enum State
{
    BOOTLOADER (1),
    APP (2);

    private final short m_Value;

    State (final int value)
    {
        m_Value = (short) value;
    }

    short getValue ()
    {
        return m_Value;
    }

    /**
     * Returns null for a raw value without a state; callers treat null as an unknown state.
     */
    static State byValue (final int value)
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
