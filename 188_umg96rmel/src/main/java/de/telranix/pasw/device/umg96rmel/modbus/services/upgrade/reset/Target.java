package de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset;

/**
 * Target of a device reset: the state to reach and the command code written to the state
 * register to get there.
 */
public enum Target
{
    BOOTLOADER (State.BOOTLOADER, (short) 0xFFFE),
    APP (State.APP, (short) 0xFFFF);

    private final State m_State;
    private final short m_CommandCode;

    Target (final State state, final short commandCode)
    {
        m_State = state;
        m_CommandCode = commandCode;
    }

    public State getState ()
    {
        return m_State;
    }

    public short getCommandCode ()
    {
        return m_CommandCode;
    }
}
