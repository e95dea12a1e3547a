/*
 * Declares the waveform recording settings: a resolution element whose selectable values come from
 * getSupportedWaveformResolutions.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

public interface IWaveformRecordingConfiguration extends IConfigurationItem {

    public static final String PROPERTY_NAME_WAVEFORM_RESOLUTION = "WaveformResolution";

    Set<WaveformResolution> getSupportedWaveformResolutions();

    /**
     * The selection source names getSupportedWaveformResolutions, so the offered choices are
     * limited to that set.
     */
    @ElementSelectionSource(method = "getSupportedWaveformResolutions")
    Element<WaveformResolution> getWaveformResolution();

}
