/*
 * Maps flag bits reported with a device event to the event type, phase input and measured value
 * they stand for. Each constant holds a single-bit mask and the state that bit must have in the
 * event-type flags. The voltage masks 1, 2 and 4 are shared: a clear type bit means under-voltage
 * and a set one means over-voltage. The current masks 8 to 256 require a set type bit. The static
 * extract methods scan every constant and collect the ones whose mask matches the given flags.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storageevents;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.EnumSet;
import java.util.Set;

public enum EventTypeInput {

    UUnderL1(EventType.VoltageUnder, Input.L1, ValueType.valueOf(Values.U_Effective, Types.L1), 1, false),
    UUnderL2(EventType.VoltageUnder, Input.L2, ValueType.valueOf(Values.U_Effective, Types.L2), 2, false),
    UUnderL3(EventType.VoltageUnder, Input.L3, ValueType.valueOf(Values.U_Effective, Types.L3), 4, false),
    UOverL1(EventType.VoltageOver, Input.L1, ValueType.valueOf(Values.U_Effective, Types.L1), 1, true),
    UOverL2(EventType.VoltageOver, Input.L2, ValueType.valueOf(Values.U_Effective, Types.L2), 2, true),
    UOverL3(EventType.VoltageOver, Input.L3, ValueType.valueOf(Values.U_Effective, Types.L3), 4, true),
    IOverL1(EventType.CurrentOver, Input.L1, ValueType.valueOf(Values.I_Effective, Types.L1), 8, true),
    IOverL2(EventType.CurrentOver, Input.L2, ValueType.valueOf(Values.I_Effective, Types.L2), 16, true),
    IOverL3(EventType.CurrentOver, Input.L3, ValueType.valueOf(Values.I_Effective, Types.L3), 32, true),
    IOverL4(EventType.CurrentOver, Input.L4, ValueType.valueOf(Values.I_Effective, Types.L4), 64, true),
    IOverL5(EventType.CurrentOver, Input.L5, ValueType.valueOf(Values.I_Effective, Types.L5), 128, true),
    IOverL6(EventType.CurrentOver, Input.L6, ValueType.valueOf(Values.I_Effective, Types.L6), 256, true);

    private final EventType m_Type;
    private final Input m_Input;
    /**
     * Holds a mask value rather than a bit index; for example, 8 tests the fourth bit.
     */
    private final int m_BitPosition;
    /**
     * State the mask bit must have in the type flags for this constant to match.
     */
    private final boolean m_BitActive;
    private final ValueType m_ValueType;

    EventTypeInput(EventType type, Input input, ValueType vType, int evtInput, boolean bitActive) {
        this.m_Type = type;
        this.m_Input = input;
        this.m_ValueType = vType;
        this.m_BitPosition = evtInput;
        this.m_BitActive = bitActive;
    }

    public EventType getEventType() {
        return m_Type;
    }

    public Input getInput() {
        return m_Input;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public static EnumSet<EventTypeInput> extractinputs(int evtInputFlags, int eventTypeFlags) {
        EnumSet<EventTypeInput> result = EnumSet.noneOf(EventTypeInput.class);
        for (EventTypeInput input : EnumSet.allOf(EventTypeInput.class)) {
            // Example: input flags 9 with type flags 0 yield only UUnderL1, since IOverL1 needs
            // bit 8 set in the type flags; type flags 9 yield UOverL1 and IOverL1.
            if (isBitSet(evtInputFlags, input.m_BitPosition, true) && isBitSet(eventTypeFlags, input.m_BitPosition, input.m_BitActive)) {
                result.add(input);
            }
        }
        return result;
    }

    public static Set<EventTypeInput> extractValueTypes(int evtInputFlags) {
        EnumSet<EventTypeInput> result = EnumSet.noneOf(EventTypeInput.class);
        for (EventTypeInput input : EnumSet.allOf(EventTypeInput.class)) {
            // Both checks read the same flags, so only constants with m_BitActive true can match;
            // input flags 3 give UOverL1 and UOverL2.
            if (isBitSet(evtInputFlags, input.m_BitPosition, true) && isBitSet(evtInputFlags, input.m_BitPosition, input.m_BitActive)) {
                result.add(input);
            }
        }
        return result;
    }

    private static boolean isBitSet(int value, int mask, boolean expected) {
        // Tests whether every bit of the mask is set and compares that with the expected state;
        // with the single-bit masks used here, this checks one bit.
        return expected == ((value & mask) == mask);
    }
}
