/*
 * Configures the nominal voltage for the main input only. The value must be positive and at most
 * 1E6 V, and a ValidationListener on the main input's element connects value changes to
 * validation.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalVoltage;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

public class NominalVoltage extends BaseNominalVoltage implements IConfigItemDefaultSetter {

	public NominalVoltage() {
		getNominalVoltage(Input.Main).addPropertyChangeListener(new ValidationListener(this));
	}

	@Override
	public boolean validate() {
		boolean result = true;
		for (Input input : getInputs()) {
			Element<ISingleValue> ele = getNominalVoltage(input);
			// Using Double.MIN_NORMAL as the lower bound puts zero and negative voltages out of
			// range; &= keeps checking every input.
			result &= CheckTools.validateNumericRange(ele, Double.MIN_NORMAL, 1E6, "V");
		}
		return result;
	}

	@Override
	public Set<Input> getInputs() {
		return Collections.singleton(Input.Main);
	}
}
