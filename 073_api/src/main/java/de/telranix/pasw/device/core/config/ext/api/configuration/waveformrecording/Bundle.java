/*
 * Holds static accessors that fetch the localized labels of the waveform resolutions from this
 * package's resource bundle through NbBundle, with one key per resolution.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording;

import org.openide.util.NbBundle;

class Bundle {

    static String WaveformResolution_Eighth() {
        return NbBundle.getMessage(Bundle.class, "WaveformResolution.Eighth");
    }

    static String WaveformResolution_Full() {
        return NbBundle.getMessage(Bundle.class, "WaveformResolution.Full");
    }

    static String WaveformResolution_Half() {
        return NbBundle.getMessage(Bundle.class, "WaveformResolution.Half");
    }

    static String WaveformResolution_Quarter() {
        return NbBundle.getMessage(Bundle.class, "WaveformResolution.Quarter");
    }

    static String WaveformResolution_Unknown() {
        return NbBundle.getMessage(Bundle.class, "WaveformResolution.Unknown");
    }

    /**
     * The private constructor prevents instantiation, because the class only groups static
     * lookups.
     */
    private Bundle() {
    }
}
