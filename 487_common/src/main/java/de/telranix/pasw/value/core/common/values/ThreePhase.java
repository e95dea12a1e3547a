/*
 * Lists three-phase value tokens; each constant reports its name as id and the enum's simple class
 * name as namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum ThreePhase implements IValueToken {
    PhaseSeq,
    PositivePhaseSeq,
    NegativePhaseSeq,
    ZeroPhaseSeq,
    Unbalance,

    PositivePhaseSeq_I,
    NegativePhaseSeq_I,
    ZeroPhaseSeq_I,
    Unbalance_I,
    Dir_Drehfeld,

    LNAverage,
    LLAverage,
    CurrentsAvg,
    LoadPctAvg;

    @Override
    public String getId() {
        // Renaming a constant changes its id; reordering constants does not.
        return this.name();
    }

    public String getNameSpace() {
        return ThreePhase.class.getSimpleName();
    }
}
