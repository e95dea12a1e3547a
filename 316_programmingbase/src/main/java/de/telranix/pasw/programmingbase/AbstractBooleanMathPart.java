/*
 * Configures the two-operand calculation base for boolean values: inputs A and B become
 * BooleanValue In pins, the result becomes a BooleanValue Out pin, each is named and labelled
 * through the global providers, and the main part type is Boolean.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

/**
 * Stellt die Grundfunktionalitaet eines Boolean-Berechnungsbausteins
 * (zwischen zwei Operanden) zur Verfuegung.
 */
public abstract class AbstractBooleanMathPart extends AbstractMathPart {

	@Override
	public PartType getMainPartType() {
		return PartType.Boolean;
	}

	@Override
	public Pin createAPin() {
		return new Pin(PinType.In, PinValueType.BooleanValue, this,
				GlobalPinNameProvider.getPinNameForVariableA(),
				GlobalTranslationProvider.getTranslationForVariableA());
	}

	@Override
	public Pin createBPin() {
		return new Pin(PinType.In, PinValueType.BooleanValue, this,
				GlobalPinNameProvider.getPinNameForVariableB(),
				GlobalTranslationProvider.getTranslationForVariableB());
	}

	@Override
	public Pin createResultPin() {
		return new Pin(PinType.Out, PinValueType.BooleanValue, this,
				GlobalPinNameProvider.getNameForResultPin(),
				GlobalTranslationProvider.getTranslationForResultPin());
	}

	/**
	 * A fresh boolean variable name from the variable creator is handed to the base as the output
	 * variable on each update, so the creator must already be set when this runs.
	 */
	@Override
	protected void updateVariables() {
		setOutVariable(getVariableCreator().createBooleanVariable());
	}
}
