/*
 * Configuration item for the device's waveform recording resolution, held in one enum element. Any
 * change to the element triggers validation through a listener, and validate accepts only the four
 * supported resolutions. The value is saved and loaded under a fixed save ID, with Full as the
 * default. Whether the feature is enabled is read from a system property.
 */
package de.telranix.pasw.device.umg801.configuration.waveformrecording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording.IWaveformRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording.WaveformResolution;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WaveformRecordingConfiguration extends AbstractConfigurationItem
        implements IWaveformRecordingConfiguration , IConfigItemDefaultSetter
{

	/**
	 * Insertion order keeps Full, Half, Quarter and Eighth in that order; Unknown is left out, so
	 * validate rejects it.
	 */
	private static final Set<WaveformResolution> SUPPORTED_RESOLUTIONS =
	        new LinkedHashSet<>(Arrays.asList(
	                WaveformResolution.Full,
	                WaveformResolution.Half,
	                WaveformResolution.Quarter,
	                WaveformResolution.Eighth));

	private Element<WaveformResolution> m_Resolution;

	public WaveformRecordingConfiguration()
	{
		m_Resolution = new Element<>("WaveformResolution");
		// Each property change of the element reruns validation on this item.
		m_Resolution.addPropertyChangeListener(new ValidationListener(this));
		putElement(m_Resolution);
	}

	/**
	 * True only when the system property is set to "true", ignoring case; unset or any other text
	 * gives false.
	 */
	public static boolean isToggleEnabled()
	{
			// enable or disable feature dynamically by the following flag
		return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-waveform-recording-configuration","false"));
	}

	public String getDisplayName()
	{
		return Bundle.Device_WaveformConfiguration();
	}

	@Override
	public boolean validate()
	{
		return CheckTools.validateOneFromSet(m_Resolution, SUPPORTED_RESOLUTIONS);
	}

	public void saveConfig(final IConfigWriter writer)
	{
		// Writes under the same save ID that loadConfig reads, so the two must stay in step.
		writer.saveEnumElement(getSaveID(), m_Resolution);
	}

	public void loadConfig(final IConfigReader reader, final List<Message> errList)
	{
		reader.loadEnumElement(getSaveID(), m_Resolution, WaveformResolution.class);
	}

	@Override
	public void setDefaults()
	{
		// Sets the default value to Full, not the current value.
		m_Resolution.setDefaultValue(WaveformResolution.Full);
	}

	public Set<WaveformResolution> getSupportedWaveformResolutions()
	{
		// Returns the same set that validate checks against, not a copy.
		return SUPPORTED_RESOLUTIONS;
	}

	@Override
	public Element<WaveformResolution> getWaveformResolution()
	{
		return m_Resolution;
	}

	public String getSaveID()
	{
		return "Device_Recording_Waveform";
	}
}
