/*
 * Holds the settings of three digital outputs, each with a polarity, an output type, an S0
 * equivalent and an S0 value type, plus one shared S0 pulse width keyed under Overall. The
 * constructor builds every setting as an Element, stores it in a per-output map for the typed
 * getters and registers the same instance with the base class through putElement, attaching one
 * shared ValidationListener to all of them. validate checks the pulse width first, then the S0
 * settings of each output whose type is S0_OUT. It marks failing elements with a text from Bundle
 * and clears the marks on the rest. Selectable choices come from fixed sets here and from
 * DigitalOutputsS0ValueTypeMap.
 */
package de.telranix.pasw.device.pqa.configuration.digitalout;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalOutputsConfiguration;
import de.telranix.pasw.device.pqa.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import static de.telranix.pasw.device.pqa.configuration.digitalout.Bundle.Configuration_ValueOutOfRange;
import static de.telranix.pasw.device.pqa.configuration.digitalout.Bundle.DigitalOutputConfig_PulseWidth_HigherThan320Sec;
import static de.telranix.pasw.device.pqa.configuration.digitalout.Bundle.DigitalOutputConfig_PulseWidth_LessThan10Msec;
import static de.telranix.pasw.device.pqa.configuration.digitalout.Bundle.DigitalOutputConfig_PulseWidth_NotSet;
import static de.telranix.pasw.device.pqa.configuration.digitalout.Bundle.DigitalOutputConfig_PulseWidth_OnlySteps10Msek;
import static de.telranix.pasw.device.pqa.configuration.digitalout.Bundle.DigitalOutputConfig_S0ValueType_NotSet;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut1;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut2;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut3;
import static de.telranix.pasw.value.core.legacy.api.Types.L1;
import static de.telranix.pasw.value.core.legacy.api.Types.Overall;

/**
 * Implementation of the digital output part of a device. In the UMG it consists of three digital outputs, which can
 * either be used as normal outputs, RCM or S0 outputs.
 */
public class DigitalOutputsConfiguration extends BaseDigitalOutputsConfiguration {

	/**
	 * EnumSet iterates in enum order, so the loops over getOutputs in the constructor, validate
	 * and setDefaults visit DigitalOut1, DigitalOut2 and DigitalOut3 in that order.
	 */
	private static final Set<Types> DIGITAL_OUTPUTS = Collections.unmodifiableSet(EnumSet.of(DigitalOut1, DigitalOut2,
			DigitalOut3));
	private static final Set<DigitalOutputPolarity> DIGITAL_OUTPUT_POLARITIES =
												  Collections.unmodifiableSet(EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE,
																						 DigitalOutputPolarity.LOW_ACTIVE));
	private static final DigitalOutputPolarity DEFAULT_OUTPUT_POLARITY = DigitalOutputPolarity.HIGH_ACTIVE;
	private static final DigitalOutputType DEFAULT_OUTPUT_TYPE = DigitalOutputType.NONE;
	private static final Set<IDigitalOutputType> DIGITAL_OUTPUT_TYPES = Collections.unmodifiableSet(EnumSet.of(DigitalOutputType.NONE, DigitalOutputType.RCM,
			DigitalOutputType.S0_OUT));
	private static final double DEFAULT_S0OUT_EQUIV = 1.0;
	/**
	 * This default is one of the entries in the selectable set of DigitalOutputsS0ValueTypeMap, so
	 * a fresh output starts on an offered choice.
	 */
	private static final ValueType DEFAULT_S0OUT_VALUE_TYPE = ValueType.valueOf(Values.ActiveEnergyConsumed, L1);
	/**
	 * Pulse width in milliseconds; 50 lies inside 10..320000 and is a multiple of 10, so the
	 * default passes validate.
	 */
	private static final int DEFAULT_S0OUT_PULSE_WIDTH = 50;

	/**
	 * Per-output elements keyed by DigitalOut1..3; a lookup with any other Types key yields null.
	 */
	private final Map<Types, Element<DigitalOutputPolarity>> m_OutputPolarity = new EnumMap<>(Types.class);
	private final Map<Types, Element<IDigitalOutputType>> m_OutputType = new EnumMap<>(Types.class);
	private final Map<Types, Element<Double>> m_S0OutEquiv = new EnumMap<>(Types.class);
	private final Map<Types, Element<ValueType>> m_S0OutValueType = new EnumMap<>(Types.class);
	/**
	 * Single pulse width shared by all outputs, reachable only through getS0PulseWidth(Overall).
	 */
	private final Element<Integer> m_S0PulseWidth;

	/** Creates a new instance of the DigitalOutputsConfiguration */
	public DigitalOutputsConfiguration() {
		// One listener instance is attached to every element created below, so a change to any
		// setting reaches the same listener.
		ValidationListener validationListener = new ValidationListener(this);

		for (Types type : getOutputs()) {
			// Each key joins the base name and the output name, e.g. DIGITALOUT_POLARITY with
			// DigitalOut1 gives DIGITALOUT_POLARITYDigitalOut1, so the three outputs get distinct
			// keys.
			Element<DigitalOutputPolarity> polarity = createElement("DIGITALOUT_POLARITY", type,
					DEFAULT_OUTPUT_POLARITY, validationListener);
			m_OutputPolarity.put(type, polarity);
			putElement(polarity);

			Element<IDigitalOutputType> outputType = createElement("DIGITALOUT_TYPE", type, DEFAULT_OUTPUT_TYPE,
					validationListener);
			m_OutputType.put(type, outputType);
			putElement(outputType);

			Element<Double> s0OutEquiv = createElement("DIGITALOUT_S0OUT_EQUIV", type, DEFAULT_S0OUT_EQUIV,
					validationListener);
			m_S0OutEquiv.put(type, s0OutEquiv);
			putElement(s0OutEquiv);

			Element<ValueType> s0OutValueType = createElement("DIGITALOUT_S0OUT_VALUETYPE", type, DEFAULT_S0OUT_VALUE_TYPE,
					validationListener);
			m_S0OutValueType.put(type, s0OutValueType);
			putElement(s0OutValueType);
		}

		m_S0PulseWidth = createElement("DIGITALOUT_SOOUT_PULSEWIDTH", Types.Overall, DEFAULT_S0OUT_PULSE_WIDTH,
				validationListener);
		putElement(m_S0PulseWidth);
	}

	/**
	 * Returns true only if the pulse width and, for every output set to S0_OUT, its value type and
	 * equivalent all pass; failing elements get setFailure with an error text, passing ones get
	 * resetFailure.
	 */
	@Override
	public boolean validate() {
		boolean result = true;
		// S0 Pulse-width == global parameter [10..320000] ms,
		// only multiples of 10ms.
		Element<Integer> pulseWidth = getS0PulseWidth(Types.Overall);

		// The checks run in this order and only the first hit is reported: 5 is caught as too
		// small, 320005 as too large rather than off-step, and 15 passes both range checks but
		// fails the step check since 15 % 10 is 5.
		if (pulseWidth.getValue() == null) {
			result = false;
			String errorText = DigitalOutputConfig_PulseWidth_NotSet();
			pulseWidth.setFailure(true, errorText);
		} else if (pulseWidth.getValue() < 10) {
			result = false;
			String errorText = DigitalOutputConfig_PulseWidth_LessThan10Msec();
			pulseWidth.setFailure(true, errorText);
		} else if (pulseWidth.getValue() > 320000) {
			result = false;
			String errorText = DigitalOutputConfig_PulseWidth_HigherThan320Sec();
			pulseWidth.setFailure(true, errorText);
		} else if (pulseWidth.getValue() % 10 != 0) {
			result = false;
			String errorText = DigitalOutputConfig_PulseWidth_OnlySteps10Msek();
			pulseWidth.setFailure(true, errorText);
		} else {
			// Clears a failure mark left by an earlier call once the value is valid again, e.g.
			// after 15 is changed to 20.
			pulseWidth.resetFailure();
		}

		for (Types type : getOutputs()) {
			// Calling equals on the constant tolerates a null output type, which simply counts as
			// not S0_OUT.
			if (DigitalOutputType.S0_OUT.equals(getOutputType(type).getValue())) {
				// The non-short-circuit &= runs both checks even when the first fails, so both
				// elements' failure marks are updated on every call.
				result &= checkS0OutValueType(this, type);
				result &= checkS0Equiv(this, type);
			} else {
				// S0 settings of outputs not in S0 mode are ignored, and their marks are cleared
				// so an error from a previous S0 setting does not linger.
				getS0OutValueType(type).resetFailure();
				getS0OutWertigkeit(type).resetFailure();
			}
		}

		return result;
	}

	/**
	 * query s0Equiv value
	 * 
	 * @return <code>true</code> if configured s0Equiv is valid
	 */
	private boolean checkS0Equiv(IDigitalOutputsConfiguration digitalOutConfig, Types type) {
		Element<Double> s0Equiv = digitalOutConfig.getS0OutWertigkeit(type);
		boolean result;
		// Inclusive bounds: 0 and 3200000 pass, while -1 or 3200001 fail with the range message
		// followed by (0...3200000).
		int minValue = 0;
		int maxValue = 3200000;

		if (s0Equiv.getValue() == null) {
			result = false;
			s0Equiv.setFailure(true, DigitalOutputConfig_S0ValueType_NotSet());
		} else if (s0Equiv.getValue() < minValue || s0Equiv.getValue() > maxValue) {
			result = false;
			String errorText = String.format("%s (%d...%d)", Configuration_ValueOutOfRange(), minValue, maxValue);

			s0Equiv.setFailure(true, errorText);
		} else {
			result = true;
			s0Equiv.resetFailure();
		}

		return result;
	}

	/**
	 * query s0OutValueType value
	 * 
	 * @return <code>true</code> if configured s0OutValueType value is valid
	 */
	private boolean checkS0OutValueType(IDigitalOutputsConfiguration digoutConfig, Types type) {
		// Only presence is checked; any non-null value type passes, even one outside the
		// selectable set.
		Element<ValueType> s0ValueType = digoutConfig.getS0OutValueType(type);
		boolean result;

		if (s0ValueType.getValue() == null) {
			result = false;
			String errorText = DigitalOutputConfig_S0ValueType_NotSet();
			s0ValueType.setFailure(true, errorText);
		} else {
			result = true;
			s0ValueType.resetFailure();
		}

		return result;
	}

	public Set<Types> getOutputs() {
		return DIGITAL_OUTPUTS;
	}

	/**
	 * The argument is ignored; every output offers both HIGH_ACTIVE and LOW_ACTIVE.
	 */
	public Set<DigitalOutputPolarity> getTypesOutputPolarity(Types type) {
		return DIGITAL_OUTPUT_POLARITIES;
	}

	public Element<DigitalOutputPolarity> getOutputPolarity(Types type) {
		//Check EnumMap for specified type
		return m_OutputPolarity.get(type);
	}

	/**
	 * The same three choices, NONE, RCM and S0_OUT, are returned for every output regardless of
	 * the argument.
	 */
	public Set<IDigitalOutputType> getSelectableOutputTypes(Types type) {
		return DIGITAL_OUTPUT_TYPES;
	}

	public Element<IDigitalOutputType> getOutputType(Types type) {
		return m_OutputType.get(type);
	}

	/**
	 * The event-out getters from here on return null for any output, so callers must check for
	 * null before using their results.
	 */
	public Set<IEventOutSourceEvent> getEventOutSelectableSourceEvents(Types type) {
		// no event Out
		return null;
	}

	public Element<Set<IEventOutSourceEvent>> getEventOutSourceEvents(Types type) {
		// no event Out
		return null;
	}

	public Element<Integer> getEventOutTrailingtime(Types type) {
		// no event Out
		return null;
	}

	public String getEventOutTrailingtimeComment(Types type) {
		// no event Out
		return null;
	}

	public Element<Integer> getEventOutMinActivitytime(Types type) {
		// no event Out
		return null;
	}

	public String getEventOutMinActivitytimeComment(Types type) {
		// no event Out
		return null;
	}

	public Element<Double> getEventOutMinActivitytime2(Types type) {
		// no event Out
		return null;
	}

	public String getEventOutMinActivitytime2Comment(Types type) {
		// no event Out
		return null;
	}

	@Override
	public Element<Double> getS0OutWertigkeit(Types type) {
		return m_S0OutEquiv.get(type);
	}

	public Set<ValueType> getS0OutSelectableValueTypes(Types type) {
		return DigitalOutputsS0ValueTypeMap.getS0ValueTypes();
	}

	@Override
	public Element<ValueType> getS0OutValueType(Types type) {
		return m_S0OutValueType.get(type);
	}

	public Element<Integer> getS0PulseWidth(Types type) {
		// Only Overall yields the element; any other key, including a single output such as
		// DigitalOut1, yields null, matching the single entry returned by
		// getConnectorsForS0PulseWidth.
		return (Overall.equals(type)) ? m_S0PulseWidth : null;
	}

	public Set<Types> getConnectorsForS0PulseWidth() {
		return Collections.singleton(Overall);
	}

	/**
	 * Reapplies the constructor's default constants to all four per-output elements and to the
	 * pulse width; it goes through the getters, so getS0PulseWidth must keep returning the element
	 * for Overall.
	 */
	public void setDefaults() {

		for (Types type : getOutputs()) {
			getOutputPolarity(type).setDefaultValue(DEFAULT_OUTPUT_POLARITY);
			getOutputType(type).setDefaultValue(DEFAULT_OUTPUT_TYPE);
			getS0OutValueType(type).setDefaultValue(DEFAULT_S0OUT_VALUE_TYPE);
			getS0OutWertigkeit(type).setDefaultValue(DEFAULT_S0OUT_EQUIV);
		}
		getS0PulseWidth(Overall).setDefaultValue(DEFAULT_S0OUT_PULSE_WIDTH);
	}

	/**
	 * Helper method, creates an {@code Element} with a given key, default value and validation listener where the key
	 * contains a prefix and the given {@code TYPES}.
	 */
	private static <T> Element<T> createElement(String baseName, Types type, T defaultValue, ValidationListener validationListener) {
		Element<T> ele = new Element<>(baseName + type.name());

		ele.setDefaultValue(defaultValue);
		// The initial value is taken from the default just set, so a new element starts at its
		// default.
		ele.setInitialValue(ele.getDefaultValue());
		ele.addPropertyChangeListener(validationListener);

		return ele;
	}
}
