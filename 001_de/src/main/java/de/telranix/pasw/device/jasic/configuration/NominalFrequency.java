package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implementation of {@link INominalFrequency} for jasic devices
 * 
 *
 */
public class NominalFrequency extends BaseNominalFrequency {

	/**
	 * The 50Hz and 50HzFIXED ranges share the same bounds, as do the 60 Hz pair. Only the name
	 * differs, and it tells quality devices apart from the others.
	 */
	public static final INominalFrequency.Range RANGE_50HZ = new INominalFrequency.Range(42.5,  57.5, "50Hz");
	public static final INominalFrequency.Range RANGE_60HZ = new INominalFrequency.Range(51.0,  69.9, "60Hz");
	
	public static final INominalFrequency.Range RANGE_50HZ_FIXED = new INominalFrequency.Range(42.5,  57.5, "50HzFIXED");
	public static final INominalFrequency.Range RANGE_60HZ_FIXED = new INominalFrequency.Range(51.0,  69.9, "60HzFIXED");
	/**
	 * RANGE_WIDE is offered on both device kinds and is the default for non-quality devices.
	 */
	public static final INominalFrequency.Range RANGE_WIDE = new INominalFrequency.Range(40.0, 70.0, "Auto");

	/**
	 * Fixed Input Overall
	 */
	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));
	
	private final Set<Range> m_Ranges;

	/**
	 * Creates an instance of {@link INominalFrequency}
	 * 
	 * @param devInfo {@link IJasicDeviceInformation}
	 */
	public NominalFrequency(IJasicDeviceInformation devInfo) {
		// LinkedHashSet keeps insertion order, so the ranges are listed as 50 Hz, 60 Hz, then
		// wide.
		Set<INominalFrequency.Range> ranges = new LinkedHashSet<INominalFrequency.Range>();
		
		if (devInfo.isQualityDevice()) {
			ranges.add(RANGE_50HZ);
			ranges.add(RANGE_60HZ);
			ranges.add(RANGE_WIDE);
			
			// The constructor picks the same default as setDefaults for each device kind.
			getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
		} else {
			ranges.add(RANGE_50HZ_FIXED);
			ranges.add(RANGE_60HZ_FIXED);
			ranges.add(RANGE_WIDE);
			
			getNominalFrequency(Input.Overall).setDefaultValue(RANGE_WIDE);
		}
		
		m_Ranges = Collections.unmodifiableSet(ranges);
	}
	
	/**
	 * Sets default values for Overall inputs based on the passed device property (Quality- or Fixed-Device)
	 * 
	 * @param devInfo {@link IJasicDeviceInformation}
	 */
	public void setDefaults(IJasicDeviceInformation devInfo) {
		if (devInfo.isQualityDevice())
			getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
		else
			getNominalFrequency(Input.Overall).setDefaultValue(RANGE_WIDE);
	}
	
	/**
	 * Nothing to do.
	 * 
	 * @return always true
	 */
	@Override
	public boolean validate(IConfigurationItem item) {
		return true;
	}

	@Override
	public Element<Double> getUserDefinedFreqInput(Input in) {
		// There is no user-defined frequency element, so callers always get null here.
		return null;
	}
	
	@Override
	public Set<Input> getInputs() {
		return INPUTS;
	}

	@Override
	public Set<Range> getRanges() {
		return m_Ranges;
	}

	/** Tries to load property values of {@link INominalFrequency} 
	 * from the given {@link ConfigurationText}, if configuration has item of this type. */
	public static void loadNominalFrequency(IConfiguration configuration, ConfigurationText text, IJasicDeviceInformation devInfo) 
			throws IOException
	{
		if (configuration.hasConfigurationItem(INominalFrequency.class)) {
			INominalFrequency nominalFrequency = configuration.getConfigurationItem(INominalFrequency.class);
			
			double value = text.findLastDouble("_nominal_f");
			
			// On a quality device 0 loads as RANGE_WIDE and every other value except exactly 60
			// loads as RANGE_50HZ. On other devices anything but exactly 50 or 60 loads as RANGE_WIDE.
			INominalFrequency.Range range = RANGE_WIDE;
			if (devInfo.isQualityDevice()) {
				if (value != 0)
					range = RANGE_50HZ;
				// This is an exact double comparison: 50.0 matches, but 49.99 does not.
				if (value == 50)
					range = RANGE_50HZ;
				if (value == 60)
					range = RANGE_60HZ;
			} else {
				if (value == 50)
					range = RANGE_50HZ_FIXED;
				if (value == 60)
					range = RANGE_60HZ_FIXED;
			}
			
			nominalFrequency.getNominalFrequency(Input.Overall).setInitialValue(range);
		}
	}
	
	/** Saves property values of the given {@link INominalFrequency} to the given {@link ConfigurationText}, 
	 * if configuration has item of this type. */
	public static void saveNominalFrequency(IConfiguration configuration, ConfigurationText text) {
		if (configuration.hasConfigurationItem(INominalFrequency.class)) {
			INominalFrequency nominalFreq = configuration.getConfigurationItem(INominalFrequency.class);
			
			INominalFrequency.Range value = (INominalFrequency.Range) nominalFreq.getNominalFrequency(Input.Overall).getValue();
			// A wide or null range is saved as 0. Reloading 0 gives RANGE_WIDE on both device
			// kinds.
			double freq = 0.0;
			if (RANGE_50HZ.equals(value) || RANGE_50HZ_FIXED.equals(value))
				freq = 50.0;
			if (RANGE_60HZ.equals(value) || RANGE_60HZ_FIXED.equals(value))
				freq = 60.0;
			
			// Written as an int but read back with findLastDouble. Only 0, 50 or 60 are ever
			// written.
			text.setIntEntry("_nominal_f", (int) freq);
		}
	}
}
