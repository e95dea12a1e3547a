/*
 * Lists type tokens for phases, phase pairs, sums, channels, inputs, outputs and comparators; each
 * constant reports its name as id under one fixed namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.ITypeToken;

/**
 * Phase relevant enum
 */
public enum Type implements ITypeToken {
    L1,
    L2,
    L3,
    L4,
    L5,
    L6,
    L2L1,
    L3L2,
    L1L3,
    SUM13,
    SUM13ARTH,
    SUM14,
    Overall,
    Main,
    Aux,
    Comparator,

    Input,
    SumChannel,
    Neutral,
    Output,
    Temperature,

    DigitalIn,
    DigitalOut,
    AnalogueIn,
    AnalogueOut_Intern,
    MultiFunctionalInput,
    RemoteModbus,

    ComparatorGroup,
    Comparison,
    NONE;

    @Override
    public String getId() {
        return this.name();
    }

    public String getNameSpace() {
        // This is a literal rather than the class simple name used by the other enums here, so it
        // does not follow a rename of this enum.
        return "Types";
    }
}
