/*
 * Resolves a voltage-related token to a BasicValue constant and returns what
 * ValueBuilder.of(...).build() makes from it. getById first asks the private switch, which either
 * returns a constant or throws IllegalStateException for an unknown token, so a wrong token fails
 * loudly rather than yielding null. Most tokens are the constant's name without its U_ prefix. The
 * tokens from "TotalHarmonicDisturbation_U" through "FullWaveU" equal the constant name exactly.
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
public class VoltageFactory implements IValueTokenFactory {

    @Override
    public IValue getById(String id)
    {
        final IValue iv = VoltageFactory.getValueById(id);
        return iv != null ? ValueBuilder.of(iv).build() : null;

    }

    private static IValue getValueById(String id)
    {
        // Matching is exact and case-sensitive: "Effective" gives U_Effective, but "effective"
        // falls to the default and throws. A null id throws NullPointerException here.
        switch (id)
        {
            case "Effective":
                return BasicValue.U_Effective;
            case "OverAbs":
                return BasicValue.U_OverAbs;
            case "OverRel":
                return BasicValue.U_OverRel;
            case "UnderAbs":
                return BasicValue.U_UnderAbs;
            case "UnderRel":
                return BasicValue.U_UnderRel;
            case "CrestFactor":
                return BasicValue.U_CrestFactor;
            case "NegativePeak":
                return BasicValue.U_NegativePeak;
            case "PositivePeak":
                return BasicValue.U_PositivePeak;
            case "PeakPeak":
                return BasicValue.U_PeakPeak;
            case "Real":
                return BasicValue.U_Real;
            case "Img":
                return BasicValue.U_Img;
            case "Fund":
                return BasicValue.U_Fund;
            // The token "Rcf" differs in case from the constant U_rcf; only the capitalised
            // spelling matches.
            case "Rcf":
                return BasicValue.U_rcf;
            case "TotalHarmonicDisturbation_U":
                return BasicValue.TotalHarmonicDisturbation_U;
            case "TotalinterHarmonicDisturbation_U":
                return BasicValue.TotalinterHarmonicDisturbation_U;
            case "HarmonicVoltage":
                return BasicValue.HarmonicVoltage;
            case "HarmonicVoltageRelative":
                return BasicValue.HarmonicVoltageRelative;
            case "InterHarmonicVoltage":
                return BasicValue.InterHarmonicVoltage;
            case "InterHarmonicVoltageRelative":
                return BasicValue.InterHarmonicVoltageRelative;
            case "Harmonics_U":
                return BasicValue.Harmonics_U;
            case "Harmonics_URelative":
                return BasicValue.Harmonics_URelative;
            case "InterHarmonics_U":
                return BasicValue.InterHarmonics_U;
            case "InterHarmonics_URelative":
                return BasicValue.InterHarmonics_URelative;
            case "Waveform_U":
                return BasicValue.Waveform_U;
            case "FullWaveU":
                return BasicValue.FullWaveU;
            case "NeutralPointDisplacement":
                return BasicValue.U_NeutralPointDisplacement;
            case "Sym_UO":
                return BasicValue.U_Sym_UO;
            case "Violation":
                return BasicValue.U_Violation;
            case "ViolationTrans":
                return BasicValue.U_ViolationTrans;
            // The token leaves out the _U_ part of the constant name, yet selects
            // SupraHarmonics_200HzBins_U_Compound.
            case "SupraHarmonics_200HzBins_Compound":
                return BasicValue.SupraHarmonics_200HzBins_U_Compound;
            // "Detection" maps to VoltageDetection, a constant without the U_ prefix.
            case "Detection":
                return BasicValue.VoltageDetection;
                
            default:
                // Reached for any token not listed, including tokens another factory in this
                // package accepts, such as "LNAverage" in ThreePhaseFactory.
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}
