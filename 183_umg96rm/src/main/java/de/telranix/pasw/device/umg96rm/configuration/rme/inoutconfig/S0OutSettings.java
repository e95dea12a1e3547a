package de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg96rm.configuration.s0outconfig.S0OutUnitTools;
import de.telranix.pasw.device.umg96rm.configuration.tools.ValidationListener;
import de.telranix.pasw.device.umg96rmbase.configuration.digitalout.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Implementation of IS0OutSettings of RME!
 */
public class S0OutSettings extends AbstractConfigurationItem implements IS0OutSettings {

	
	/**
	 * Fallback value type for any connection that has no entry in S0OUT_DEF_VTYPES.
	 */
	private static final ValueType S0OUT_DEF_VTYPE = ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13);
	private static final Double S0OUT_DEF_WEIGHT = 1.0;
	/**
	 * Only InOut1 and InOut2 get their own defaults. Every other connection falls back to
	 * S0OUT_DEF_VTYPE and S0OUT_DEF_WEIGHT.
	 */
	private static final Map<Input, ValueType> S0OUT_DEF_VTYPES;
	private static final Map<Input, Double> S0OUT_DEF_WEIGHTS;
	static {
		final Map<Input, ValueType> s0OutDefValues;
		s0OutDefValues = new EnumMap<>(Input.class);
		s0OutDefValues.put(Input.InOut1, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
		s0OutDefValues.put(Input.InOut2, ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		// These are static and shared by all instances, so callers get a read-only view.
		S0OUT_DEF_VTYPES = Collections.unmodifiableMap(s0OutDefValues);
		final Map<Input, Double> s0OutDefWeights;
		s0OutDefWeights = new EnumMap<>(Input.class);
		s0OutDefWeights.put(Input.InOut1, 1000.0);
		s0OutDefWeights.put(Input.InOut2, 1000.0);
		S0OUT_DEF_WEIGHTS = Collections.unmodifiableMap(s0OutDefWeights);
	}

	/** Listener that validates on value change */
	private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
	
	/** Input/ouput connection for which this objects e.g. holds the S0 output value 
	 *  type. Usually InOut1 or InOut2. */
	private final Input m_Conn;
	
	/** Value type of the S0 pulse output */
	private final Element<ValueType> m_S0OutVType;
	
	/** Value type dependent weight of the pulses */
	private final Element<Double> m_S0OutPulseWeight;
	
	/** Unit associated to the value type of the S0 out value type */
	private final Element<String> m_S0OutPulseWeightUnit;

	/**
	 * Creates and initializes a S0 value type/weight object - but does not set data
	 * object
	 *
	 * @param conn connection for which this object contains data
	 */
	public S0OutSettings(final Input conn) {
		super();

		m_Conn = conn;

		// The connection name is appended to each element name so that instances for different
		// connections stay distinct, for example "S0OutVTypeInOut1".
		m_S0OutVType = new Element<>("S0OutVType" + conn.name());
		putElement(m_S0OutVType);
		m_S0OutPulseWeight = new Element<>("S0OutPulseWeight" + conn.name());
		putElement(m_S0OutPulseWeight);
		// The unit element is derived from the value type. It is disabled and, unlike the other
		// two elements, is not passed to putElement.
		m_S0OutPulseWeightUnit = new Element<>("S0OutPulseWeight_UNIT" + conn.name());
		m_S0OutPulseWeightUnit.setEnabled(false);

		// Keeps the unit element in step with the value type. It is set to an empty string when no
		// unit is found.
		m_S0OutVType.addPropertyChangeListener(new AbstractValueChangeListener() {
			
			@Override
			protected void doValueChangeEvent(final PropertyChangeEvent evt) {
				m_S0OutPulseWeightUnit.setValue(getS0OutPulseWeightUnit().orElse(""));
			}
			
		});
		
		// Both editable elements trigger a full validate() on every value change.
		m_S0OutVType.addPropertyChangeListener(m_ValidationLstnr);
		m_S0OutPulseWeight.addPropertyChangeListener(m_ValidationLstnr);
		
	}

	public void setDefaults() {
		// Uses the per-connection default if there is one, otherwise the global one. For example,
		// InOut1 gets weight 1000.0 while a connection without an entry gets 1.0.
		m_S0OutVType.setDefaultValue(Optional.ofNullable(S0OUT_DEF_VTYPES.get(m_Conn)).orElse(S0OUT_DEF_VTYPE));
		m_S0OutPulseWeight.setDefaultValue(Optional.ofNullable(S0OUT_DEF_WEIGHTS.get(m_Conn)).orElse(S0OUT_DEF_WEIGHT));
	}
	
	@Override
	public boolean equals(final Object obj) {
		// Branch to identical objects
		if (obj == this) {
			return true;
		}
		// No null
		if (obj == null) {
			return false;
		}
		// No other class
		if (getClass() != obj.getClass()) {
			return false;
		}
		// check tool data
		final S0OutSettings other = (S0OutSettings) obj;
		boolean result = true;
		// Compares the Element objects, so equality follows Element.equals. The connection and the
		// unit element do not take part.
		result &= Objects.equals(getS0OutValueType(),    other.getS0OutValueType());
		result &= Objects.equals(getS0OutPulseWeight(),  other.getS0OutPulseWeight());
		return result;
	}

	@Override
	public int hashCode() {
		// Hashes the same two elements that equals compares, which keeps hashCode consistent with
		// equals.
		return Objects.hash(m_S0OutVType, m_S0OutPulseWeight);
	}
	
	public Set<ValueType> getS0OutValueTypes() {
		return DigitalOutputsS0ValueTypeMap.getS0ValueTypes();
	}
	
	@Override
	public Element<ValueType> getS0OutValueType() {
		return m_S0OutVType;
	}
	
	@Override
	public Element<Double> getS0OutPulseWeight() {
		return m_S0OutPulseWeight;
	}
	
	public Optional<String> getS0OutPulseWeightUnit() {
		// The unit depends on the current value type and may be empty, for example when no value
		// type is set.
		return S0OutUnitTools.getS0OutPulseWeightUnit(getS0OutValueType().getValue());
	}
	
	public Element<String> getS0OutPulseWeightUnitElement() {
		return m_S0OutPulseWeightUnit;
	}

	public String getDisplayName() {
		return m_Conn.getTranslation();
	}

	@Override
	public boolean validate() {
		// Uses the non-short-circuit &= so that both checks always run and each element gets its
		// failure flag set or reset.
		boolean result = validateS0ValueType(this);
		result  &= validateValency(this);
		return result;
	}

	/**
	 * Performs a validation test on a connection specific S0 output valuetype.
	 *
	 * @param s0OutSettings contains data of connection specific S0 out for which
	 *                      ValueType validation test shall be performed on
	 *
	 * @return true: ValueType is valid, false: ValueType not valid
	 */
	private boolean validateS0ValueType(final IS0OutSettings s0OutSettings) {
		final boolean result;

		final Element<ValueType> s0OutValueTypeEle = s0OutSettings.getS0OutValueType();

		// A missing value type sets the failure. A present one clears any earlier failure.
		if (s0OutValueTypeEle.getValue() == null) {
			result = false;
			s0OutValueTypeEle.setFailure(true, Bundle.InOut2Config_NotSet());
		} else {
			result = true;
			s0OutValueTypeEle.resetFailure();
		}

		return result;
	}

	/**
	 * Performs a validation test on a connection specific S0 valency.
	 *
	 * @param s0OutSettings contains data of connection specific S0 out for which
	 *                      ValueType validation test shall be performed on
	 *
	 * @return true: valency is valid, false: valency not valid
	 */
	private boolean validateValency(final IS0OutSettings s0OutSettings) {
		final boolean result;

		final Element<Double> s0OutPulseWeightEle = s0OutSettings.getS0OutPulseWeight();

		// The null check must come before the zero check. Comparing a null Double with 0 would
		// unbox it and throw.
		if (s0OutPulseWeightEle.getValue() == null) {
			result = false;
			s0OutPulseWeightEle.setFailure(true, Bundle.InOut2Config_NotValid());
		} else if (s0OutPulseWeightEle.getValue() == 0) {
			result = false;
			s0OutPulseWeightEle.setFailure(true, Bundle.InOut2Config_MustNotBeZero());
		} else {
			result = true;
			s0OutPulseWeightEle.resetFailure();
		}

		return result;
	}

	public void loadConfig(final IConfigReader reader, final List<Message> errList) {
		/* not used */
	}

	public void saveConfig(IConfigWriter writer) {
		/* not used */
	}

	public String getSaveID() {
		// Combines the prefix with the connection name, for example "Output_S0InOut1".
		return "Output_S0" + m_Conn.name();
	}
	
}
