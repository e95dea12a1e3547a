package de.telranix.pasw.device.umg96rm.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.function.Function;

/**
 * Describes a value for a ValueId map.
 */
public class ValueIdMap {
	/** Type of the printable value */
	private final ValueType m_ValueType;
	/** SubType of the ValueId */
	private final ValueSubType m_ValueSubType;
	/** ValueFormat of the value */
	private final ValueFormat m_ValueFormat;

	/**
	 * Stores the arguments as given; none is checked for null.
	 */
	public ValueIdMap(ValueType valueType, ValueSubType valueSubtype, ValueFormat valueformat) {
		m_ValueType = valueType;
		m_ValueSubType = valueSubtype;
		m_ValueFormat = valueformat;
	}

	/**
	 * Returns the ValueSubType of this value
	 * @param replaceFunction optional replace operation applied to the stored ValueSubType; may be null
	 * @return ValueSubType
	 */
	public ValueSubType getValueSubType(Function<ValueSubType, ValueSubType> replaceFunction) {
		// With a null function the stored subtype is returned. Otherwise the function's result is
		// returned, and the stored subtype never changes.
		ValueSubType result;
		if (replaceFunction != null) {
			result = replaceFunction.apply(m_ValueSubType);
		} else {
			result = m_ValueSubType;
		}
		return result;
	}

	public ValueType getValueType() {
		return m_ValueType;
	}

	public ValueFormat getValueFormat() {
		return m_ValueFormat;
	}

}
