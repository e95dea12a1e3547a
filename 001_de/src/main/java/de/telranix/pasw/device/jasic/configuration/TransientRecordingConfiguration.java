/*
 * Keeps the transient recording settings (pre value, post value and recording mode) of a device
 * and moves them between the configuration and a ConfigurationText. Loading reads three integer
 * entries and turns the stored mode number back into an enum through REC_TYPES. Saving writes the
 * same three keys, turning the enum into a number in the same order. The sample rate is always
 * taken from the device information given to the constructor.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITransientRecordingConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseTransientRecording;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;

public class TransientRecordingConfiguration extends BaseTransientRecording {
	/**
	 * The position in this array is the number stored under "_trns_mode": 0 AllInValue, 1
	 * JustValue, 2 All, 3 JustPhase. The switch in saveTransientRecordingConfiguration must keep
	 * the same order, or a saved mode loads back as a different one.
	 */
	private static final TransientRecordingTypes[] REC_TYPES = new TransientRecordingTypes[] {
	        TransientRecordingTypes.AllInValue,
	        TransientRecordingTypes.JustValue,
	        TransientRecordingTypes.All,
	        TransientRecordingTypes.JustPhase};
	private final IJasicDeviceInformation m_DeviceInfo;

    /**
     * Der Konstruktor
     * @param deviceInfo Der deviceInfo Parameter
     * */
    public TransientRecordingConfiguration(final IJasicDeviceInformation deviceInfo) {
    	m_DeviceInfo = deviceInfo;
    }

	@Override
	public boolean validate(final IConfigurationItem item) {
		return true;
	}

	/**
	 * Setzt die Defaults für die Konfiguration
	 */
	public void setDefaults() {
		getTransientPre().setDefaultValue(800);
		getTransientPost().setDefaultValue(3200);
		getTransientMode().setDefaultValue(TransientRecordingTypes.AllInValue);
	}

	/**
	 * Laden der Transienten Aufnahme Konfiguration
	 * @param iConf Die Configuration
	 * @param text Die Configurationstext
	 * @throws IOException Die IOException
	 */
	public static void loadTransientRecordingConfiguration(final IConfiguration iConf, final ConfigurationText text)
			throws IOException {
		if (iConf.hasConfigurationItem(ITransientRecordingConfiguration.class)) {
			final ITransientRecordingConfiguration conf = iConf.getConfigurationItem(ITransientRecordingConfiguration.class);
			final int pre = text.findLastInt("_trns_pre");
			final int post = text.findLastInt("_trns_post");
			final int type = text.findLastInt("_trns_mode");
			conf.getTransientPre().setInitialValue(pre);
			conf.getTransientPost().setInitialValue(post);
			// The stored mode is used directly as the array index, so it must be 0 to 3. For
			// example, a stored 3 gives JustPhase, and a number outside that range makes the array
			// access throw.
			conf.getTransientMode().setInitialValue(REC_TYPES[type]);
		}
	}

	/**
	 * Speichern der Transienten Aufnahme Konfiguration
	 * @param iConf Die Configuration
	 * @param text Die Configurationstext
	 */
	public static void saveTransientRecordingConfiguration(final IConfiguration iConf, final ConfigurationText text) {
		if (iConf.hasConfigurationItem(ITransientRecordingConfiguration.class)) {
			final ITransientRecordingConfiguration conf = iConf.getConfigurationItem(ITransientRecordingConfiguration.class);
			// Pre and post are written only when they have a value, so a null value writes no
			// entry for that key.
			if (conf.getTransientPre().getValue() != null) {
				text.setIntEntry("_trns_pre", conf.getTransientPre().getValue());
			}
			if (conf.getTransientPost().getValue() != null) {
				text.setIntEntry("_trns_post", conf.getTransientPost().getValue());
			}

			final Element<TransientRecordingTypes> eleInt = conf.getTransientMode();
			// The mode entry is written even when no mode is set. A null mode and AllInValue both
			// give 0, and for example JustPhase gives 3, which loading maps back through
			// REC_TYPES[3].
			int mode = 0;
			if (eleInt.getValue() != null) {
				final TransientRecordingTypes type = eleInt.getValue();
				switch (type) {
					case JustValue:
						mode = 1;
						break;
					case All:
						mode = 2;
						break;
					case JustPhase:
						mode = 3;
						break;
					default:
						mode = 0;
				}
			}

			text.setIntEntry("_trns_mode", mode);
		}
	}

	@Override
	public float getSampleRate() {
		return m_DeviceInfo.getSampleRate();
	}
}
