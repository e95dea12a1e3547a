/*
 * Configures the nominal frequency for the main input only. The value must be one of three ranges:
 * a fixed 50 Hz, a fixed 60 Hz, or an automatic span from 40 to 70 Hz, and the automatic range is
 * the default. A ValidationListener on the main input's element connects value changes to
 * validation.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class NominalFrequency extends BaseNominalFrequency implements IConfigItemDefaultSetter  {
	public static final Range RANGE_50HZ = new Range(50.0, 50.0, "50Hz");
	public static final Range RANGE_60HZ = new Range(60.0, 60.0, "60Hz");
	public static final Range RANGE_AUTO = new Range(40.0, 70.0, "Auto");
	public static final Range RANGE_UNKNOWN = new Range(Double.MIN_VALUE, Double.MAX_VALUE, "Unknown");

	/**
	 * Static fields initialize in text order, so the RANGE_ constants exist before this anonymous
	 * subclass adds them; LinkedHashSet keeps the choices in 50 Hz, 60 Hz, Auto order.
	 */
	private static final Set<Range> RANGES = new LinkedHashSet<Range>()
	{
		{
			add(RANGE_50HZ);
			add(RANGE_60HZ);
			add(RANGE_AUTO);
		}
	};

	public NominalFrequency() {
		getNominalFrequency(Input.Main).addPropertyChangeListener(new ValidationListener(this));
	}

	@Override
	public boolean validate() {
		boolean result = true;
		for (Input input : getInputs()) {
			// The value must match one entry of getRanges; &= keeps checking every input even
			// after a failure.
			result &= CheckTools.validateOneFromSet(getNominalFrequency(input), getRanges());
		}
		return result;
	}

	@Override
	public Set<Input> getInputs() {
		return Collections.singleton(Input.Main);
	}

	@Override
	public Set<Range> getRanges() {
		return RANGES;
	}

	@Override
	public Element<ISingleValue> getUserDefinedFreqInput(Input input) {
		return null;
	}

	@Override
	public void setDefaults() {
		for (Input input: getInputs()) {
			getNominalFrequency(input).setDefaultValue(RANGE_AUTO);
		}
	}

}
