package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseS0OutputConfiguration;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * <p>Konfiguration für den S0 Ausgang des UMG 505.<br>
 * Der UMG 505 kennt nur einen S0 Ausgang (Types.Overall).
 * </p>
 *
 */
public class S0OutputConfiguration extends BaseS0OutputConfiguration {

	private static final Set<Types> OUTPUTS;

	static {
		Set<Types> outputs = new LinkedHashSet<Types>(1);
		// The device has exactly one S0 output, Types.Overall.
		outputs.add(Types.Overall);

		OUTPUTS = Collections.unmodifiableSet(outputs);
	}

	private final Element<Integer> m_PulseWidth;

	/**
	 * <p>Constructor S0OutputConfiguration.</p>
	 */
	public S0OutputConfiguration() {
		super();
		
		Element<Integer> cfgElem = new Element<Integer>("S0OUT_PULSEWIDTH", getPropertyChangeSupport());
		putElement(cfgElem.getName(), cfgElem);
		m_PulseWidth = cfgElem;
		// The default of 50 is the lowest width that validate accepts.
		m_PulseWidth.setDefaultValue(50);

	}

	/** {@inheritDoc} */
	@Override
	protected AssignedValueType convertVtype2Assvtype(ValueType vt) {
		// This output has no assignable value type or weighting; the related getters below return
		// null or an empty set.
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public boolean validate(IConfigurationItem toCheck) {
		// Pulsweite 50 bis 4990 in 10er Schritten
		if (!(toCheck instanceof IS0OutputConfiguration)) {
			throw new IllegalArgumentException(
					"Must be of Type 'IS0OutputConfiguration'");
		} else {
			// Accepted widths are 50..4990 in steps of 10, i.e. raw register values 5..499. A bad
			// width only marks the element as failed, because the method returns true either way.
			if (m_PulseWidth.getValue() < 50
					|| m_PulseWidth.getValue() > 4990
					|| m_PulseWidth.getValue() % 10 != 0) {
				final String strTmp = ResourceTool
						.getResource("S0OutConfig.UMG505.PulseWidthRangeError");
				m_PulseWidth.setFailure(true, strTmp);
			} else {
				m_PulseWidth.resetFailure();
			}
		}
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void setDefaults() {
	}

	/** {@inheritDoc} */
	@Override
	public Set<Types> getOutputs() {
		return OUTPUTS;
	}

	/** {@inheritDoc} */
	@Override
	public Element<Integer> getS0PulseWidth(Types type) {
		// Any type other than Overall gets null.
		Element<Integer> result = null;
		if (Types.Overall.equals(type)) {
			result = m_PulseWidth;
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public String getS0PulsWidthUnit(Types type) {
		return ResourceTool.getResource("S0OutConfig.UMG505.PulseWidthUnit");
	}

	/** {@inheritDoc} */
	@Override
	public Element<Double> getS0Wertigkeit(Types type) {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public Element<AssignedValueType> getAssignedValueType(Types type) {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public Set<AssignedValueType> getValueTypes(Types type) {
		return Collections.emptySet();
	}

	/**
	 * Loading of registers 584.
	 * <br> S0 Pulse Width
	 * 
	 * register can be loaded as a short
	 * 
	 * @param cfg
	 *            the configuration to load from the device into
	 * @param readerConfig
	 *            a ConfigReader able to access the device registers
	 */
	public static void loadS0OutputConfiguration(IConfiguration cfg, ConfigReader readerConfig) {

		if(cfg.hasConfigurationItem(IS0OutputConfiguration.class)) {
			IS0OutputConfiguration cfgItem = (IS0OutputConfiguration) cfg.getConfigurationItem(IS0OutputConfiguration.class);		
			
			short shortValue = readerConfig.getShort(584 /* address */, 0 /* index */).shortValue();
			// The register holds tens of the unit, and masking with 0xFFFF reads it as unsigned,
			// e.g. raw 5 gives 50 and raw 0xFFFF gives 655350, not a negative value.
			int timeValue = (( shortValue & 0xFFFF) * 10);
			Element<Integer> element = cfgItem.getS0PulseWidth(Types.Overall);
			element.setInitialValue(timeValue);
	
		}
		
	}

	/**
	 * Saving of registers 584.
	 * <br> S0 Pulse Width
	 * 
	 * register can be written as a short
	 * 
	 * @param cfg
	 *            the configuration to read from
	 * @param config
	 *            a ConfigReader able to access the device registers to write
	 *            them to the device.
	 */
	public static void saveS0OutputConfiguration(IConfiguration cfg, ConfigReader config) {

		if(cfg.hasConfigurationItem(IS0OutputConfiguration.class)) {
			IS0OutputConfiguration cfgItem = (IS0OutputConfiguration) cfg.getConfigurationItem(IS0OutputConfiguration.class);
			
			Integer timeValue = cfgItem.getS0PulseWidth(Types.Overall).getValue();
	
			// Integer division truncates, e.g. 55 is saved as 5 and reloads as 50. Widths that
			// pass validate are multiples of 10 and survive exactly.
			config.putShort(584 /* address */, 0 /* index */, (short) (timeValue / 10));			
		}
		
	}	
}
