/*
 * Maps a string token to one of the BasicValue constants for three-phase quantities and returns
 * what ValueBuilder.of(...).build() makes from it. getById asks the private switch first and only
 * then runs the builder. An unknown token ends in an IllegalStateException from the switch rather
 * than a null result.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Liefert die passenden IValue-Instanzen lightweight zum übergebenen Token.
 *
 * @see #getById(String)
 */
public class ThreePhaseFactory implements IValueTokenFactory {

    @Override
    public IValue getById(String id)
    {
        final IValue iv = ThreePhaseFactory.getValueById(id);
        return iv != null ? ValueBuilder.of(iv).build() : null;

    }

    private static IValue getValueById(String id)
    {
        // Matching is exact and case-sensitive. A null id throws NullPointerException at the
        // switch, before any case is tried.
        switch (id)
        {
            case "PhaseSeq":
                return BasicValue.PhaseSeq;
            case "PositivePhaseSeq":
                return BasicValue.PositivePhaseSeq;
            case "NegativePhaseSeq":
                return BasicValue.NegativePhaseSeq;
            case "ZeroPhaseSeq":
                return BasicValue.ZeroPhaseSeq;
            case "Unbalance":
                return BasicValue.Unbalance;
            case "PositivePhaseSeq_I":
                return BasicValue.PositivePhaseSeq_I;
            case "NegativePhaseSeq_I":
                return BasicValue.NegativePhaseSeq_I;
            case "ZeroPhaseSeq_I":
                return BasicValue.ZeroPhaseSeq_I;
            case "Unbalance_I":
                return BasicValue.Unbalance_I;
            case "Dir_Drehfeld":
                return BasicValue.Dir_Drehfeld;
            // Four tokens drop the constant's prefix: "LNAverage" yields U_LNAverage,
            // "CurrentsAvg" yields I_CurrentsAvg, and "LLAverage" and "LoadPctAvg" follow the same
            // pattern.
            case "LNAverage":
                return BasicValue.U_LNAverage;
            case "LLAverage":
                return BasicValue.U_LLAverage;
            case "CurrentsAvg":
                return BasicValue.I_CurrentsAvg;
            case "LoadPctAvg":
                return BasicValue.I_LoadPctAvg;            
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}
