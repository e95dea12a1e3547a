package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITransientConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseTransient;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.values.TransientType;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Diese Klasse beschreibt die Spezifischen Konfigurationseinstellungen Jasic spezifischer Geräte
 */
public class TransientConfiguration extends BaseTransient {

    /**
     * The unmodifiable set means callers cannot alter this shared static instance. Only Manual,
     * Automatic and Off are offered.
     */
    private static final Set<TransientMode> TRANSIENT_MODES = Collections.unmodifiableSet(
    		EnumSet.of(TransientMode.Manual, TransientMode.Automatic, TransientMode.Off));

	private final IJasicDeviceInformation m_DeviceInfo;
	
	/**
	 * Der Konstruktor
	 * @param deviceInfo Der Deviceinfo zum speichern
	 */
	public TransientConfiguration(final IJasicDeviceInformation deviceInfo) {
		super(false);
		m_DeviceInfo = deviceInfo;
		
		// This call must stay after the assignment. getInputs, getTransientValues and
		// getTransientTypes dereference m_DeviceInfo and would throw NullPointerException while it
		// is still null.
		createElements();
	}
	
	@Override
	public boolean validate(final IConfigurationItem item) {
		// Every item is accepted. There is no range check on percent or mode.
		return true;
	}

	@Override
	public Set<TransientMode> getTransientModes() {
		return TRANSIENT_MODES;
	}

	@Override
	public Set<Input> getInputs() {
		return m_DeviceInfo.getConfigInputs();
	}

	@Override
	public Set<Values> getTransientValues() {
		// The device info must also implement IDeviceInformation, otherwise this cast throws
		// ClassCastException.
		return ((IDeviceInformation) m_DeviceInfo).getTransientDetectionValues();
	}

	@Override
	public Set<TransientType> getTransientTypes(final Values value) {
		return ((IDeviceInformation) m_DeviceInfo).getTransientTypes(value);
	}
	
	/**
	 * Setzt die Defaults für die Konfiguration
	 */
	public void setDefaults() {
		// Every value, type and input combination defaults to Automatic with percent 0. This
		// matches the file encoding, where 0 is read back as Automatic.
		for (final Values value : getTransientValues()) {
			for (final TransientType type : getTransientTypes(value)) {
				for (final Input input : getInputs()) {
					getTransientMode(value, type, input).setDefaultValue(TransientMode.Automatic);
					getTransientPercent(value, type, input).setDefaultValue(0);
				}
			}
		}
	}
	
	/**
	 * Liest die spezifische Konfiguration aus einer ConfigurationText Datei
	 * @param iConf	Die Schnittstelle zu der Konfiguration
	 * @param text	Das Text Objekt, welches lesen darf
	 * @param deviceInfo	Der DeviceInfo 
	 * @throws IOException:
	 */
	public static void loadTransientConfiguration(final IConfiguration iConf, final ConfigurationText text,
			final IJasicDeviceInformation deviceInfo) throws IOException {
		// Nothing is read when the configuration has no transient item, so its elements keep their
		// earlier values.
		if (iConf.hasConfigurationItem(ITransientConfiguration.class)) {
			final ITransientConfiguration conf = iConf.getConfigurationItem(ITransientConfiguration.class);
			// Only these two values are read. The list must match the one in
			// saveTransientConfiguration, or saved entries would not be loaded back.
			final Values[] valuesToLoad = new Values[] {Values.U_Effective, Values.I_Effective};
			for (int i = 0; i < valuesToLoad.length; i++) {
				final IDeviceInformation devInfo = (IDeviceInformation) deviceInfo;
				for (final TransientType type : conf.getTransientTypes(valuesToLoad[i])) {
					findPercent(deviceInfo.getTransientConfigName(type,valuesToLoad[i]),
							text, type, conf, deviceInfo, valuesToLoad[i]);
				}
			}
		}
	}

	/*
	 * Sucht das Percent und speichert es in der Konfiguration
	 */
	private static void findPercent(final String configName, final ConfigurationText text, final TransientType type,
									final ITransientConfiguration conf, final IJasicDeviceInformation deviceInfo, final Values value) {
		// Index i is both the position in the input array and the column in the file array. The
		// save side uses the same array, so the order must not differ between the two.
		final Input[] inputs = deviceInfo.getInputArray();
		int peracentInFile;
		
		for (int i = 0; i < inputs.length ; i++) {
			final Input input= inputs[i];
			// The cast truncates the fraction, e.g. 12.7 becomes 12 and -0.5 becomes 0.
			peracentInFile = (int) text.findLastDoubleArray(configName, i);
			TransientMode transMode  = TransientMode.Manual;
			
			// Decoding rule: a negative value gives Off with percent 0, 0 gives Automatic, and a
			// positive value gives Manual with that percent. For example, -1 gives Off/0 and 15
			// gives Manual/15.
			if (peracentInFile < 0) {
				peracentInFile = 0;
				transMode = TransientMode.Off;
			} else if (peracentInFile == 0) {
				transMode = TransientMode.Automatic;
				peracentInFile = 0;
			}
			
			
			// These are stored as initial values, not defaults, so the defaults from setDefaults
			// remain separate.
			conf.getTransientPercent(value, type, input).setInitialValue(peracentInFile);
			conf.getTransientMode(value, type, input).setInitialValue(transMode);
		}
	}
	
	/**
	 * Schreibt die spezifische Konfiguration in eine ConfigurationText Datei
	 * @param iConf	Die Schnittstelle zu der Konfiguration
	 * @param text	Das Text Objekt, welches schreiben darf
	 * @param deviceInfo	Der DeviceInfo 
	 */
	public static void saveTransientConfiguration(final IConfiguration iConf, final ConfigurationText text,
			final IJasicDeviceInformation deviceInfo){
		if (iConf.hasConfigurationItem(ITransientConfiguration.class)) {
			
			final Input[] inputs = deviceInfo.getInputArray();
			final ITransientConfiguration conf = iConf.getConfigurationItem(ITransientConfiguration.class);
			
			
			
			// This must be the same list as in loadTransientConfiguration for a save/load round
			// trip.
			final Values[] valuesToSave = new Values[] {Values.U_Effective, Values.I_Effective};
			
			for (int i = 0; i < valuesToSave.length ; i++) {
				for (int j = 0 ; j < inputs.length; j++) {
					for (final TransientType type : conf.getTransientTypes(valuesToSave[i])) {
						saveSingleTransientConfig(conf, deviceInfo, valuesToSave[i], j, type, text, inputs);
					}
				}
			}
		}
	}
	
	/**
	 * Schreibt den Percent-Wert eines Eingangs in die ConfigurationText Datei
	 * @param conf	Die Transienten Konfiguration
	 * @param deviceInfo	Der DeviceInfo
	 * @param values	Der Messwert
	 * @param j	Der Index des Eingangs
	 * @param type	Der Transiententyp
	 * @param text	Das Text Objekt, welches schreiben darf
	 * @param inputs	Die Eingänge des Geräts
	 */
	private static void saveSingleTransientConfig(final ITransientConfiguration conf, final IJasicDeviceInformation deviceInfo,
			final Values values, final int j, final TransientType type, final ConfigurationText text,
			final Input[] inputs) {
		// No entry is written when the mode is unset, so whatever the text already holds for this
		// column stays.
		if (conf.getTransientMode(values, type, inputs[j]).getValue() != null) {
		
			// A missing percent is written as 0.
			int percent = 0;
			// Versuche das Percent aus der Konfiguration zu fischen
			if (conf.getTransientPercent(values, type, inputs[j]).getValue() != null) {
				percent = conf.getTransientPercent(values, type, inputs[j]).getValue();
			}
			
			// Override
			// Off
			if (TransientMode.Off.equals(conf.getTransientMode(values, type, inputs[j]).getValue())) {
				// Off overrides any stored percent with -1, which findPercent reads back as Off.
				percent = -1;
			}
			
			// Automatic
			if (TransientMode.Automatic.equals(conf.getTransientMode(values, type, inputs[j]).getValue())) {
				// Automatic is always written as 0, whatever percent is stored.
				percent = 0;
			}
			// Column j matches the index used by findLastDoubleArray when loading.
			text.setFloatArrayEntry(deviceInfo.getTransientConfigName(type, values), j, percent);
		}
	}
}
