/*
 * Current value tokens, each identified by its exact constant name within the "Current" namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Current
        implements IValueToken {

    Effective,
    OverAbs,
    OverRel,
    UnderAbs,
    UnderRel,
    CrestFactor,
    NegativePeak,
    PositivePeak,
    PeakPeak,
    Real,
    Img,
    Fund,
    Rcf,
    DC,
    KFactor,
    TotalHarmonicDisturbation_I,
    TotalinterHarmonicDisturbation_I,
    HarmonicCurrent,
    HarmonicCurrentRelative,
    InterHarmonicCurrent,
    InterHarmonicCurrentRelative,
    Harmonics_I,
    Harmonics_IRelative,
    InterHarmonics_I,
    InterHarmonics_IRelative,
    Waveform_I,
    FullWaveI,
    TDD,
    Violation,
    ViolationTrans,
    Overload,
    TotalFailureCurrentACDC2kHzTypeB,
    TotalFailureCurrentACDC20kHzTypeBplus,
    EffectiveCurrentAC2kHzTypeA,
    EffectiveCurrentAC20kHz,
    EffectiveCurrentDC,
    EffectiveCurrentAC50Hz,
    MaxCurrentAcrossPhases,
    LoadPct,
    THDAvg,
    TDDAvg,
    Harmonics_3kHz_To_20kHz,
    ;

    /**
     * The id is name() verbatim, so a spelling such as TotalinterHarmonicDisturbation_I is the
     * identifier itself. Renaming a constant changes the id that every caller receives, and
     * reordering constants has no effect on ids.
     */
    @Override
    public String getId() {
        return name();
    }

    /**
     * All constants share this namespace. The same id can appear elsewhere, as Frequency does in
     * both BinIO and Frequency, so the namespace is what sets such tokens apart.
     */
    @Override
    public String getNameSpace() {
        return "Current";
    }
}
