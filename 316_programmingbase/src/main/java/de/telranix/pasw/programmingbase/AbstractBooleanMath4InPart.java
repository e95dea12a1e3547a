/*
 * Specializes the four-input calculation base for boolean values: the four inputs and the result
 * are BooleanValue pins, named and labelled through the global name and translation providers, and
 * the part reports Boolean as its main type. The base constructor calls these create methods
 * before any subclass fields are set, so they rely only on static providers and this.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

public abstract class AbstractBooleanMath4InPart extends AbstractMath4InPart {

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
	public Pin createCPin() {
		return new Pin(PinType.In, PinValueType.BooleanValue, this,
				GlobalPinNameProvider.getPinNameForVariableC(),
				GlobalTranslationProvider.getTranslationForVariableC());
	}

	@Override
	public Pin createDPin() {
		return new Pin(PinType.In, PinValueType.BooleanValue, this,
				GlobalPinNameProvider.getPinNameForVariableD(),
				GlobalTranslationProvider.getTranslationForVariableD());
	}

	@Override
	public Pin createResultPin() {
		return new Pin(PinType.Out, PinValueType.BooleanValue, this,
				GlobalPinNameProvider.getNameForResultPin(),
				GlobalTranslationProvider.getTranslationForResultPin());
	}

	/**
	 * Each update draws a new boolean variable name from the variable creator and makes it the out
	 * variable that the generated Basic assigns to.
	 */
	@Override
	protected void updateVariables() {
		setOutVariable(getVariableCreator().createBooleanVariable());
	}
}
