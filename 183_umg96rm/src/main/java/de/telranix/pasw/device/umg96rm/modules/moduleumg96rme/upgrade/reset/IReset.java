/*
 * Describes where a reset of the UMG96RME should lead and which states the device can report: each
 * Target pairs the State expected after the reset with the short command code that requests it,
 * and State turns a raw value back into a constant through byValue.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.reset;

/**
 * Interface to handle the reset of the UMG96RME
 *
 */
public interface IReset {
    public enum Target {
        /**
         * Target command codes are negative, so they never match a State value, which runs 0 to 3.
         */
        BOOTLOADER(State.BOOTLOADER, (short)-2),
        APP(State.APP, (short)-1);

        private final State m_State;

        private final short m_CommandCode;

        Target(final State state, final short commandCode) {
            m_State = state;
            m_CommandCode = commandCode;
        }

        public State getState() {
            return m_State;
        }

        public short getCommandCode() {
            return m_CommandCode;
        }
    }
    
    public enum State {
        STARTING((short) 0),
        BOOTLOADER((short) 1),
        APP((short) 2),
        STOPPING((short) 3);

        private final short m_Value;

        State(final int value) {
            m_Value = (short) value;
        }

        short getValue() {
            return m_Value;
        }

        /**
         * Scans all constants in order and returns the first match, or null for an unknown value,
         * e.g. byValue(7) gives null.
         */
        static State byValue(final int value) {
            State result = null;
            for (State state : State.values()) {
                if (state.getValue() == value) {
                    result = state;
                    break;
                }
            }
            return result;
        }
    };
}
