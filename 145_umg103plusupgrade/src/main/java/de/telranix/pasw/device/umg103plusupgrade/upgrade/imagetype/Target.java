package de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype;

/**
 * Describes the possible target of a command message in this state machine
 *
 */
public enum Target {

    /**
     * The command codes are negative, so they never coincide with the non-negative State codes.
     */
    BOOTLOADER(State.BOOTLOADER, (short) -2),
    APP(State.APP, (short) -1);
    private final State m_State;
    //the respective magic commandCode by UMG103C8/UMG103CBD2
    private final short m_CommandCode;

    private Target(State state, short commandCode) {
        this.m_State = state;
        this.m_CommandCode = commandCode;
    }

    public State getState() {
        return m_State;
    }

    public short getCommandCode() {
        return m_CommandCode;
    }

}
