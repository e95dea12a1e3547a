/*
 * Configures the four-input calculation base for floating-point values: the four inputs and the
 * result are DoubleValue pins, named and labelled through the global providers, and the main part
 * type is Math. These factory methods are invoked from the base constructor, so they use only
 * static providers and this.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

public abstract class AbstractFloatMath4InPart extends AbstractMath4InPart {

	@Override
	public PartType getMainPartType() {
		return PartType.Math;
	}

	@Override
	public Pin createAPin() {
		return new Pin(PinType.In, PinValueType.DoubleValue, this,
				GlobalPinNameProvider.getPinNameForVariableA(),
				GlobalTranslationProvider.getTranslationForVariableA());
	}

	@Override
	public Pin createBPin() {
		return new Pin(PinType.In, PinValueType.DoubleValue, this,
				GlobalPinNameProvider.getPinNameForVariableB(),
				GlobalTranslationProvider.getTranslationForVariableB());
	}

	@Override
	public Pin createCPin() {
		return new Pin(PinType.In, PinValueType.DoubleValue, this,
				GlobalPinNameProvider.getPinNameForVariableC(),
				GlobalTranslationProvider.getTranslationForVariableC());
	}

	@Override
	public Pin createDPin() {
		return new Pin(PinType.In, PinValueType.DoubleValue, this,
				GlobalPinNameProvider.getPinNameForVariableD(),
				GlobalTranslationProvider.getTranslationForVariableD());
	}

	@Override
	public Pin createResultPin() {
		return new Pin(PinType.Out, PinValueType.DoubleValue, this,
				GlobalPinNameProvider.getNameForResultPin(),
				GlobalTranslationProvider.getTranslationForResultPin());
	}

	@Override
	protected void updateVariables() {
		// Without a variable creator the update is skipped and the previous out variable,
		// initially null, is kept; otherwise a new double variable name replaces it.
		if (getVariableCreator() != null) {
			setOutVariable(getVariableCreator().createDoubleVariable());
		}
	}
}
