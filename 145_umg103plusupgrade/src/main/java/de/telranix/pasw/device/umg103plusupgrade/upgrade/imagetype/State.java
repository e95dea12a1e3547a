/*
 * Lists the upgrade state machine's states, each tied to a short numeric code.
 */
package de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype;

/**
 * Describes the states of the upgrade's state machine
 *
 */
public enum State {

    BOOTLOADER(1),
    APP(2),
    CORE_ONLY(6),
    STARTING(0);
    private final short m_Value;

    private State(int value) {
        this.m_Value = (short) value;
    }

    short getValue() {
        return this.m_Value;
    }

    /**
     * Linear search comparing the int against each short code; an unmatched value such as 3
     * returns null.
     */
    public static State byValue(int value) {
        State result = null;
        for (State state : State.values()) {
            if (state.getValue() == value) {
                result = state;
                break;
            }
        }
        return result;
    }
}
