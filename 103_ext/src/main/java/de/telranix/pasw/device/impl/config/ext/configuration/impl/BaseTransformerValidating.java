/*
 * Adds range validation on top of the transformer settings. validate checks each current input and
 * then each voltage input with CheckTools.validateNumericRange, using limits from abstract
 * per-input methods and step sizes that default to 0. The unit for a secondary value switches when
 * its stored value type is the other quantity: a current secondary holding U_Effective is checked
 * in V, and a voltage secondary holding I_Effective is checked in A.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.stream.Stream;

public abstract class BaseTransformerValidating extends BaseTransformer implements IConfigItemFactory<ITransformer> {

	public BaseTransformerValidating() {
		super();
	}

	public BaseTransformerValidating(boolean createElements) {
		super(createElements);
	}

	/**
	 * The stream maps each input before the accumulator sees it, so every input is validated even
	 * after one fails. The voltage reduction starts from the current result. For example, a
	 * failing current input and passing voltage inputs give false.
	 */
	@Override
	public boolean validate() {
		Stream<IType> currentInputs = getCurrentInputs().stream();
		boolean result = currentInputs
				.map(input -> validateCurrentInput(this, input))
				.reduce(Boolean.TRUE, (accumulator, _item) -> accumulator && _item);
		result = getVoltageInputs().stream()
				.map(input -> validateVoltageInput(this, input))
				.reduce(result, (accumulator, _item) -> accumulator && _item);
		return result;
	}

	/**
	 * Returns false when the element has no value or the value has no value type.
	 */
	private boolean isDerivingSecondaryVType(Element<ISingleValue> ele, Values derivingValue) {
		return Optional.ofNullable(ele.getValue()).map(ISingleValue::getValueType)
				.map(vType -> derivingValue.equals(vType.getValue())).orElse(Boolean.FALSE);
	}

	/**
	 * Both ranges are checked even when the primary fails, because &= evaluates its right side.
	 * This lets both elements receive their failure state.
	 */
	protected boolean validateCurrentInput(ITransformer trans, IType input) {
		boolean result =
				CheckTools.validateNumericRange(trans.getCurrentPrimary(input),
						getCtPrimLowerLimit(input), getCtPrimUpperLimit(input), "A", getCtPrimStepSize(input));
		String unitTransfSec = isDerivingSecondaryVType(trans.getCurrentSecondary(input), Values.U_Effective)
				? "V" : "A";
		result &= CheckTools.validateNumericRange(trans.getCurrentSecondary(input),
				getCtSecLowerLimit(input), getCtSecUpperLimit(input), unitTransfSec, getCtSecStepSize(input));
		return result;
	}

	protected boolean validateVoltageInput(ITransformer trans, IType input) {
		boolean result =
				CheckTools.validateNumericRange(trans.getVoltagePrimary(input),
						getVtPrimLowerLimit(input), getVtPrimUpperLimit(input), "V", getVtPrimStepSize(input));
		String unitTransfSec = isDerivingSecondaryVType(trans.getVoltageSecondary(input), Values.I_Effective)
				? "A" : "V";
		result &= CheckTools.validateNumericRange(trans.getVoltageSecondary(input),
				getVtSecLowerLimit(input), getVtSecUpperLimit(input), unitTransfSec, getVtSecStepSize(input));
		return result;
	}

	public Class<ITransformer> getConfigClass() {
		return ITransformer.class;
	}

	/**
	 * Subclasses supply all eight limits. The primary current upper limit and all four voltage
	 * limits are declared as int.
	 */
	protected abstract double getCtPrimLowerLimit(IType input);

	protected abstract int getCtPrimUpperLimit(IType input);

	protected abstract double getCtSecLowerLimit(IType input);

	protected abstract double getCtSecUpperLimit(IType input);

	protected abstract int getVtPrimLowerLimit(IType input);

	protected abstract int getVtPrimUpperLimit(IType input);

	protected abstract int getVtSecLowerLimit(IType input);

	protected abstract int getVtSecUpperLimit(IType input);

	/**
	 * A subclass overrides the step-size methods to pass a value other than 0 to CheckTools.
	 */
	protected double getCtPrimStepSize(IType input) {
		return 0;
	}

	protected double getCtSecStepSize(IType input) {
		return 0;
	}

	protected double getVtPrimStepSize(IType input) {
		return 0;
	}

	protected double getVtSecStepSize(IType input) {
		return 0;
	}

}
