/*
 * Lists voltage value tokens covering effective, peak, harmonic, interharmonic, waveform and
 * violation quantities. Each constant reports its own name as id and the enum's simple class name
 * as namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Voltage implements IValueToken {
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
    TotalHarmonicDisturbation_U,
    TotalinterHarmonicDisturbation_U,
    HarmonicVoltage,
    HarmonicVoltageRelative,
    InterHarmonicVoltage,
    InterHarmonicVoltageRelative,
    Harmonics_U,
    Harmonics_URelative,
    InterHarmonics_U,
    InterHarmonics_URelative,
    Waveform_U,
    FullWaveU,
    NeutralPointDisplacement,
    Sym_UO,
    Violation,
    ViolationTrans;

    @Override
    public String getId() {
        // The id is the constant name verbatim, spelling included, so renaming a constant changes
        // its id.
        return this.name();
    }

    public String getNameSpace() {
        // This resolves to the enum's simple name, so renaming the enum changes the namespace of
        // every constant.
        return Voltage.class.getSimpleName();
    }
}
