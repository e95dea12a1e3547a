/*
 * Builds a two-operand floating-point calculation part that serves both the Basic path of its base
 * and a visual code path. On the visual path, getMethodCode emits one private float method that
 * joins the code of the parts connected to A and B with the operator. getPinCode gives other parts
 * a call to that method, and getRequestedValues gathers the values that both upstream parts
 * request.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.virtual.IValueRequester;
import de.telranix.pasw.programming.virtual.IVisualCodeCreator;
import de.telranix.pasw.programming.virtual.IVisualPartCreator;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Stellt die Grundfunktionalitaet eines Float-Berechnungsbausteins (zwischen
 * zwei Operanden) zur Verfuegung.
 * 
 */
public abstract class AbstractFloatMathPart extends AbstractMathPart
		implements IVisualPartCreator, IVisualCodeCreator, IValueRequester {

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
	public Pin createResultPin() {
		return new Pin(PinType.Out, PinValueType.DoubleValue, this,
				GlobalPinNameProvider.getNameForResultPin(),
				GlobalTranslationProvider.getTranslationForResultPin());
	}

	@Override
	protected void updateVariables() {
		if (getVariableCreator() != null) {
			setOutVariable(getVariableCreator().createDoubleVariable());
		}
	}

	/**
	 * Der Name der erzeugten Methode
	 * 
	 * @return Methodenname
	 */
	protected abstract String getMethodName();

	/**
	 * Contributes no imports, and getInitCode below contributes no init code; all output of this
	 * part lives in the method built by getMethodCode.
	 */
	@Override
	public Set<String> getImports() {
		return Collections.emptySet();
	}

	@Override
	public String getInitCode() {
		return "";
	}

	@Override
	public String getMethodCode() {
		
		final Pin conAPin = getAPin().getConnectedPin();
		final Pin conBPin = getBPin().getConnectedPin();
		final String result;
		
		// Code is emitted only when both inputs are connected; otherwise the result is empty and
		// no method is defined.
		if (conAPin != null && conBPin != null) {
			final IVisualCodeCreator aCode = conAPin
					.getPart().getLookup()
					.lookup(IVisualCodeCreator.class);
			final IVisualCodeCreator bCode = conBPin
					.getPart().getLookup()
					.lookup(IVisualCodeCreator.class);

			// With method name add, operator +, and upstream pin codes x() and y(), this yields a
			// private float method add that returns x() + y(). An empty pin name is passed to each
			// upstream part.
			result = String
					.format("private final float %s() {\n    return %s %s %s;\n}\n",
							getMethodName(), aCode.getPinCode(conAPin, ""),
							getOperand(), bCode.getPinCode(conBPin, ""));
		} else {
			result = "";
		}
		
		return result;
	}

	/**
	 * Ignores both arguments: every pin of this part reads as a call to the generated method, for
	 * example add().
	 */
	@Override
	public String getPinCode(final Pin pin, final String pinName) {
		return getMethodName() + "()";
	}

	/**
	 * Precondition: both A and B are connected to parts whose lookup yields an IValueRequester.
	 * Values from A's part come first, then those from B's part, and duplicates are kept; 20 is
	 * only the initial capacity.
	 */
	@Override
	public List<RequestedValue> getRequestedValues() {
		
		final List<RequestedValue> result = new ArrayList<RequestedValue>(20);
		
		final Pin connAPin = getAPin().getConnectedPin();
		final Pin connBPin = getBPin().getConnectedPin();
		
		final IProgramPart part = connAPin.getPart();
		final IValueRequester vReq = part.getLookup()
				.lookup(
						IValueRequester.class);

		for (final RequestedValue reqV : vReq.getRequestedValues()) {
			result.add(reqV);
		}

		final IProgramPart partB = connBPin.getPart();
		final IValueRequester vReqB = partB.getLookup()
				.lookup(IValueRequester.class);

		for (final RequestedValue reqVB : vReqB.getRequestedValues()) {
			result.add(reqVB);
		}
		
		return result;
	}
}
