/*
 * Resolves a token id to one of forty-two BasicValue constants and returns the IValue that
 * ValueBuilder builds from it. getById is the entry point and calls the private static switch,
 * which keeps no state. Ids do not always equal field names: some gain an I_ prefix, some keep the
 * full name, and two differ in case or inner text, so a new case must be checked against the exact
 * field. Unlisted ids throw IllegalStateException.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * token factory
 */
public class CurrentFactory implements IValueTokenFactory {

    /** {@inheritDoc} */
    @Override
    public IValue getById(final String id) {
        // Because the switch throws for unknown ids, null reaches the caller only when the matched
        // constant is null.
        final IValue value = getValueById(id);
        return value != null ? ValueBuilder.of(value).build() : null;
    }

    /** get value by id */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    private static IValue getValueById(final String id) {
        // String.equals decides the match, so a null id throws NullPointerException and
        // "effective" throws IllegalStateException.
        switch (id) {
            // From "Effective" to "DC" every id gets the I_ prefix, e.g. "PeakPeak" yields
            // I_PeakPeak.
            case "Effective":
                return BasicValue.I_Effective;
            case "OverAbs":
                return BasicValue.I_OverAbs;
            case "OverRel":
                return BasicValue.I_OverRel;
            case "UnderAbs":
                return BasicValue.I_UnderAbs;
            case "UnderRel":
                return BasicValue.I_UnderRel;
            case "CrestFactor":
                return BasicValue.I_CrestFactor;
            case "NegativePeak":
                return BasicValue.I_NegativePeak;
            case "PositivePeak":
                return BasicValue.I_PositivePeak;
            case "PeakPeak":
                return BasicValue.I_PeakPeak;
            case "Real":
                return BasicValue.I_Real;
            case "Img":
                return BasicValue.I_Img;
            case "Fund":
                return BasicValue.I_Fund;
            // Only the exact id "Rcf" reaches I_rcf; the constant's suffix is lowercase.
            case "Rcf":
                return BasicValue.I_rcf;
            case "DC":
                return BasicValue.I_DC;
            // From "KFactor" to "TDD" the id is the full constant name with no prefix.
            case "KFactor":
                return BasicValue.KFactor;
            case "TotalHarmonicDisturbation_I":
                return BasicValue.TotalHarmonicDisturbation_I;
            case "TotalinterHarmonicDisturbation_I":
                return BasicValue.TotalinterHarmonicDisturbation_I;
            case "HarmonicCurrent":
                return BasicValue.HarmonicCurrent;
            case "HarmonicCurrentRelative":
                return BasicValue.HarmonicCurrentRelative;
            case "InterHarmonicCurrent":
                return BasicValue.InterHarmonicCurrent;
            case "InterHarmonicCurrentRelative":
                return BasicValue.InterHarmonicCurrentRelative;
            case "Harmonics_I":
                return BasicValue.Harmonics_I;
            case "Harmonics_IRelative":
                return BasicValue.Harmonics_IRelative;
            case "InterHarmonics_I":
                return BasicValue.InterHarmonics_I;
            case "InterHarmonics_IRelative":
                return BasicValue.InterHarmonics_IRelative;
            case "Waveform_I":
                return BasicValue.Waveform_I;
            case "FullWaveI":
                return BasicValue.FullWaveI;
            case "TDD":
                return BasicValue.TDD;
            // Violation, ViolationTrans and Overload switch back to the I_ prefix.
            case "Violation":
                return BasicValue.I_Violation;
            case "ViolationTrans":
                return BasicValue.I_ViolationTrans;
            case "Overload":
                return BasicValue.I_Overload;
            // These six ids are the full constant names, unchanged.
            case "TotalFailureCurrentACDC2kHzTypeB":
                return BasicValue.TotalFailureCurrentACDC2kHzTypeB;
            case "TotalFailureCurrentACDC20kHzTypeBplus":
                return BasicValue.TotalFailureCurrentACDC20kHzTypeBplus;
            case "EffectiveCurrentAC2kHzTypeA":
                return BasicValue.EffectiveCurrentAC2kHzTypeA;
            case "EffectiveCurrentAC20kHz":
                return BasicValue.EffectiveCurrentAC20kHz;
            case "EffectiveCurrentDC":
                return BasicValue.EffectiveCurrentDC;
            case "EffectiveCurrentAC50Hz":
                return BasicValue.EffectiveCurrentAC50Hz;
            // The next four ids add the I_ prefix, so "TDD" above and "TDDAvg" here resolve to
            // differently named constants.
            case "MaxCurrentAcrossPhases":
                return BasicValue.I_MaxCurrentAcrossPhases;
            case "LoadPct":
                return BasicValue.I_LoadPct;
            case "THDAvg":
                return BasicValue.I_THDAvg;
            case "TDDAvg":
                return BasicValue.I_TDDAvg;
            // Here the constant inserts _I_: "Harmonics_3kHz_To_20kHz" yields
            // Harmonics_I_3kHz_To_20kHz.
            case "Harmonics_3kHz_To_20kHz":
                return BasicValue.Harmonics_I_3kHz_To_20kHz;
            default:
                // The id follows the text with no space, so "Foo" gives "Factory does not know
                // tokenFoo".
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}
