/*
 * Enumerates the waveform resolutions, from full down to an eighth plus an unknown value, each
 * with a supplier of its localized label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum WaveformResolution implements IElementContentDisplayer {

    Full(Bundle::WaveformResolution_Full),
    Half(Bundle::WaveformResolution_Half),
    Quarter(Bundle::WaveformResolution_Quarter),
    Eighth(Bundle::WaveformResolution_Eighth),
    Unknown(Bundle::WaveformResolution_Unknown);

    private final Supplier<String> m_Supplier;

    private WaveformResolution(Supplier<String> supplier) {
        this.m_Supplier = supplier;
    }

    @Override
    public String getIDString() {
        // The ID is the constant name, for example "Quarter", and does not depend on the
        // translated display text.
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_Supplier.get();
    }

}
