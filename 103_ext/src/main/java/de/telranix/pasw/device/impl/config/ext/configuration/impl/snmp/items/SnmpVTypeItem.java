/*
 * SNMP item whose value is a ValueType; a null argument is replaced by the Unknown/Overall value
 * type at construction. Its ID string joins the name() of the value part and the type part with an
 * underscore. Its display string is the ValueType's own name. Equality covers the ValueType and
 * both limits after rounding to six decimals, and cloneWithLimit builds a new item with one limit
 * swapped.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.items;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Objects;

/**
 * {@link ValueType} als SNMP-Item
 * 
 */
public class SnmpVTypeItem extends AbstractSnmpItem {

	public SnmpVTypeItem(ValueType vType) {
		// Default limits are -1e6 and 1e6, as for register items.
		this(-1e6f, 1e6f, vType);
	}

	private SnmpVTypeItem(float lowerLimit, float upperLimit, ValueType vType) {
		super(lowerLimit, upperLimit, createValueType(vType));
	}

	// Fall vType für irgendeinen Grund null-Werte haben sollte

	private static ValueType createValueType(ValueType vType) {
		// Replacing null here means a null argument is never stored as the item's value.
		return vType == null ? ValueType.valueOf(Values.Unknown, Types.Overall) : vType;
	}

	@Override
	public String getIDString() {
		ValueType vType = (ValueType) getValue();
		return String.format("%s_%s", vType.getValue().name(), vType.getType().name());
	}

	public String getDisplayString() {
		ValueType vType = (ValueType) getValue();
		return vType.getName();
	}

	@Override
	public int hashCode() {
		return Objects.hash(getValue(), getRoundedLimit(ELimitType.LOWERLIMIT), getRoundedLimit(ELimitType.UPPERLIMIT));
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (obj == null)
			return false;

		if (getClass() != obj.getClass())
			return false;

		SnmpVTypeItem other = (SnmpVTypeItem) obj;
		boolean result = true;

		// Objects.equals defers to ValueType.equals; the loop then folds in every limit type,
		// comparing the rounded Double values.
		result &= Objects.equals(getValue(), other.getValue());

		for (ELimitType limitType : ELimitType.values())
			result &= Objects.equals(getRoundedLimit(limitType), other.getRoundedLimit(limitType));

		return result;
	}

	@Override
	public String toString() {
		return String.format("%s{m_VType=%s, m_LowerLimit=%s, m_UpperLimit=%s)", getClass().getName(), getValue(), getLimit(ELimitType.LOWERLIMIT),
				getLimit(ELimitType.UPPERLIMIT));
	}

	public Class<?> getValueClass() {
		return ValueType.class;
	}

	@Override
	public ISnmpTrapValue cloneWithLimit(ELimitType limitType, float newLimit) {
		float newLowerLimit = getNewLimit(limitType, newLimit, ELimitType.LOWERLIMIT);
		float newUpperLimit = getNewLimit(limitType, newLimit, ELimitType.UPPERLIMIT);

		// The stored ValueType is already non-null, so createValueType passes it through
		// unchanged.
		return new SnmpVTypeItem(newLowerLimit, newUpperLimit, (ValueType) getValue());
	}
}
