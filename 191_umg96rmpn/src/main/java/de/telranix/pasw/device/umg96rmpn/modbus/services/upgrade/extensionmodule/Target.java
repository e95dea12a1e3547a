/*
 * Pairs each of the two finalization targets of an extension-module upgrade with a State and a
 * command code, both read through getters.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

/**
 * Target of a finalization of upgrade the Extension Module.
 *
 */
public enum Target
{
    /**
     * The casts wrap the literals into a signed short, so 0xFFFE is stored as -2 and 0xFFFF as -1.
     */
    BOOTLOADER (State.BOOTLOADER, (short) 0xFFFE),
    APP (State.APP, (short) 0xFFFF);
    
    private final State m_State;
    private final short m_CommandCode;
    
    Target (final State state,
            final short commandCode)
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
