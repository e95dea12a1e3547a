/*
 * Maps the extension module's raw mode register value to a state. byValue returns BOOTLOADER for
 * 1, APP for 2 and null for any other value, which callers report as an unknown state.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

/**
 * extension module states, expanded with their raw values.
 */
public enum State {
    BOOTLOADER(1), APP(2);

    private final short m_Value;

    private State(int value) {
        m_Value = (short) value;
    }

    short getValue() {
        return m_Value;
    }

    static State byValue(int value) {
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
