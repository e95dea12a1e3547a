/*
 * Holds the nominal current per input, where the set of inputs depends on the module variant.
 * Eight base inputs are always present; the base device adds the multifunctional inputs, CT24 adds
 * sixteen extension inputs and CT12 SVD adds four. When no variant is given, every group is added.
 * Each input's element gets a listener that revalidates that input on change, validate checks all
 * inputs, and setDefaults sets each input to 5 A.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrent;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.beans.PropertyChangeEvent;
import java.util.HashSet;
import java.util.Set;

public class NominalCurrent extends BaseNominalCurrent
	implements INominalCurrent, IConfigItemDefaultSetter {

	private static final Set<Input> INPUTS = ImmutableSet.of(Input.Input01, Input.Input02, Input.Input03, Input.Input04,
					Input.Input05, Input.Input06, Input.Input07, Input.Input08);
	private static final Set<Input> EXT_INPUTS_FOR_CT24 = ImmutableSet.of(Input.Input09, Input.Input10, Input.Input11,
					Input.Input12, Input.Input13, Input.Input14,Input.Input15, Input.Input16, Input.Input17,
					Input.Input18, Input.Input19, Input.Input20, Input.Input21, Input.Input22, Input.Input23, Input.Input24);
	private static final Set<Input> EXT_INPUTS_FOR_CT12_SVD = ImmutableSet.of(Input.Input09, Input.Input10, Input.Input11,
					Input.Input12);
	private static final Set<Input> MULTIFUNCTIONAL_INPUTS = ImmutableSet.of(Input.MultiFunctionalInput1, Input.MultiFunctionalInput2,
					Input.MultiFunctionalInput3, Input.MultiFunctionalInput4);
	public enum ENominalCurrent {
		BASE_DEVICE,
		MODULE,
		CT24_MODULE,
		CT12_SVD_MODULE,
		CT8LP_MODULE;
	}

	private final ENominalCurrent m_ModuleInfo;

	public NominalCurrent(ENominalCurrent moduleInfo) {
		super(true);
		m_ModuleInfo = moduleInfo;
		// Runs after m_ModuleInfo is assigned, so getInputs already reflects the variant and the
		// listeners match the validated inputs.
		for (Input input : getInputs()) {
			getNominalCurrent(input).addPropertyChangeListener(new NominalCurrentValidationListener(input));
		}
	}

	@Override
	public Set<Input> getInputs() {
		Set<Input> inputs = new HashSet<>(INPUTS);
		// Example: CT24_MODULE gives 8 + 16 = 24 inputs, and MODULE or CT8LP_MODULE give just 8.
		// Null takes every branch and gives 28 distinct inputs, because Input09 to Input12 appear
		// in both extension sets and the HashSet drops the repeats.
		if (ENominalCurrent.BASE_DEVICE.equals(m_ModuleInfo) || (m_ModuleInfo == null)) {
			inputs.addAll(MULTIFUNCTIONAL_INPUTS);
		}
		if (ENominalCurrent.CT24_MODULE.equals(m_ModuleInfo) || (m_ModuleInfo == null)) {
			inputs.addAll(EXT_INPUTS_FOR_CT24);
		}
		if (ENominalCurrent.CT12_SVD_MODULE.equals(m_ModuleInfo) || (m_ModuleInfo == null)) {
			inputs.addAll(EXT_INPUTS_FOR_CT12_SVD);
		}

		return inputs;
	}

	@Override
	public boolean validate() {
		boolean isValid = true;
		for (Input input : getInputs()) {
			// Uses &= instead of && so every input is still validated after one fails.
			isValid &= validate(input);
		}
		return isValid;
	}

	private boolean validate(Input input) {
		// The lower bound is the smallest positive normal double, so zero and negative currents
		// fall outside the range; the upper bound is 1E6 A.
		return CheckTools.validateNumericRange(getNominalCurrent(input),
						Double.MIN_NORMAL, 1E6, "A");
	}

	@Override
	public void setDefaults() {
		for (Input inp : getInputs()) {
			// A fresh 5.0 A value is created per input, because the factory takes the input as an
			// argument.
			getNominalCurrent(inp).setDefaultValue(SingleValueFactory.createCurrentSV(5.0, inp));
		}
	}

	private class NominalCurrentValidationListener extends AbstractValueChangeListener {
		private final Input m_Input;

		public NominalCurrentValidationListener(Input input) {
			m_Input = input;
		}

		@Override
		protected void doValueChangeEvent(PropertyChangeEvent evt) {
			NominalCurrent.this.validate(m_Input);
		}
	}
}
