package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.impl.BaseNominalFrequency;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * <p>NominalFrequency for UMG 505.</p>
 *
 */
public class NominalFrequency extends BaseNominalFrequency {
	
	public static final INominalFrequency.Range RANGE_50HZ = new INominalFrequency.Range(50, 50, "50Hz");
	public static final INominalFrequency.Range RANGE_60HZ = new INominalFrequency.Range(60, 60, "60Hz");
	/**
	 * Auto covers 40 to 70 and is also what loading falls back to for any register byte other than
	 * 1 or 2, so every device value maps to a known range.
	 */
	public static final INominalFrequency.Range RANGE_AUTO = new INominalFrequency.Range(40, 70, "Auto");
	
	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));
	private static final Set<INominalFrequency.Range> RANGES;
	static {
		// LinkedHashSet keeps insertion order, so getRanges yields 50Hz, 60Hz, Auto in that order.
		Set<INominalFrequency.Range> ranges = new LinkedHashSet<INominalFrequency.Range>();
		ranges.add(RANGE_50HZ);
		ranges.add(RANGE_60HZ);
		ranges.add(RANGE_AUTO);
		
		RANGES = Collections.unmodifiableSet(ranges);
	}

	/**
	 * <p>Constructor NominalFrequency.</p>
	 */
	public NominalFrequency() {
		super();
		
		// The constructor and setDefaults both make 50Hz the default for the overall input; keep
		// the two in step.
		getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
	}
	
	/** {@inheritDoc} */
	@Override
	public void setDefaults() {
		getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
	}

	/** {@inheritDoc} */
	@Override
	public boolean validate(IConfigurationItem toCheck) {
		/* No validation performed */
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Set<Input> getInputs() {

		// Only Input.Overall is offered, which matches load and save touching only the overall
		// input.
		return INPUTS;
	}

	/**
	 * No user defined frequency input, always returns null.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public Element<Double> getUserDefinedFreqInput(Input input) {

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public Set<Range> getRanges() {
		return RANGES;
	}

	/**
	 * Value is loaded from register 5000/12 as a byte.
	 *
	 * 1 maps to 50Hz, 2 maps to 60Hz, any other value maps to auto.
	 *
	 * The value is loaded into the overall input of the configuration item.
	 *
	 * @param cfg
	 * @param readerConfig
	 * @throws IOException
	 */
	public static void loadNominalFrequency(IConfiguration cfg, ConfigReader readerConfig) throws IOException {

		if(cfg.hasConfigurationItem(INominalFrequency.class)) {
			INominalFrequency cfgItem = (INominalFrequency) cfg.getConfigurationItem(INominalFrequency.class);
						
			byte nominalFrequencyValue = readerConfig.getByte(5000, 12);
			// Auto is the fallback, so 0, 3 or any other byte loads as Auto. Saving writes 0 for
			// Auto, so Auto survives a save and reload as 0.
			INominalFrequency.Range nomFreq = NominalFrequency.RANGE_AUTO;
			if (nominalFrequencyValue == 1) {
				nomFreq = NominalFrequency.RANGE_50HZ;
			}
			if (nominalFrequencyValue == 2) {
				nomFreq = NominalFrequency.RANGE_60HZ;
			}
			cfgItem.getNominalFrequency(Input.Overall).setInitialValue(nomFreq);
		}
	}

	/**
	 * Save the value to register 5000/12 as a byte: 1 for 50Hz, 2 for 60Hz, 0 otherwise.
	 * See the documentation for loadNominalFrequency
	 *
	 * @param cfg
	 * @param config
	 * @throws IOException
	 */
	public static void saveNominalFrequency(IConfiguration cfg, ConfigReader config) throws IOException {

		if (cfg.hasConfigurationItem(INominalFrequency.class)) {
			INominalFrequency configurationItem = (INominalFrequency) cfg.getConfigurationItem(INominalFrequency.class);

			INominalFrequency.Range nomFreq = (Range) configurationItem.getNominalFrequency(Input.Overall).getValue();

			// Any range equal to neither the 50Hz nor the 60Hz constant is written as 0, which
			// loads back as Auto.
			int nominalFrequencyValue = 0;
			if(NominalFrequency.RANGE_50HZ.equals(nomFreq)) {
				nominalFrequencyValue = 1;
			}

			if(NominalFrequency.RANGE_60HZ.equals(nomFreq)) {
				nominalFrequencyValue = 2;
			}

			config.putByte(5000, 12, (byte) nominalFrequencyValue);
		}
	}

}
