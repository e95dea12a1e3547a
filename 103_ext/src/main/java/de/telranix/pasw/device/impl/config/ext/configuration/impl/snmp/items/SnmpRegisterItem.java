/*
 * SNMP item whose value is a Modbus register number, boxed as Integer. Its ID string is that
 * number. Equality and hash use the register plus both limits rounded to six decimals.
 * cloneWithLimit returns a new item and leaves this one unchanged.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.items;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;

import java.util.Objects;

/**
 * Modbus-Register als SNMP-Item
 * 
 */
public class SnmpRegisterItem extends AbstractSnmpItem {

	public SnmpRegisterItem(int register) {
		// A new register item starts with limits -1e6 and 1e6; only cloneWithLimit reaches the
		// private constructor with other limits.
		this(-1e6f, 1e6f, register);
	}

	private SnmpRegisterItem(float lowerLimit, float upperLimit, int register) {
		super(lowerLimit, upperLimit, register);
	}

	@Override
	public String getIDString() {
		return Integer.toString((Integer) getValue());
	}

	public String getDisplayString() {
		return String.format("Modbus-Register %d", (Integer) getValue());
	}

	@Override
	public int hashCode() {
		// Hashes the same rounded limits that equals compares, so items that are equal after
		// rounding also hash alike.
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

		SnmpRegisterItem other = (SnmpRegisterItem) obj;
		boolean result = true;

		result &= Objects.equals(getValue(), other.getValue());

		for (ELimitType limitType : ELimitType.values())
			result &= Objects.equals(getRoundedLimit(limitType), other.getRoundedLimit(limitType));

		return result;
	}

	@Override
	public String toString() {
		return String.format("%s{m_Register=%s, m_LowerLimit=%s, m_UpperLimit=%s)", getClass().getName(), getValue(), getLimit(ELimitType.LOWERLIMIT),
				getLimit(ELimitType.UPPERLIMIT));
	}

	public Class<?> getValueClass() {
		return Integer.class;
	}

	@Override
	public ISnmpTrapValue cloneWithLimit(ELimitType limitType, float newLimit) {
		// Example: cloneWithLimit(UPPERLIMIT, 50) on a default item gives a lower limit of -1e6
		// and an upper limit of 50.
		float newLowerLimit = getNewLimit(limitType, newLimit, ELimitType.LOWERLIMIT);
		float newUpperLimit = getNewLimit(limitType, newLimit, ELimitType.UPPERLIMIT);

		return new SnmpRegisterItem(newLowerLimit, newUpperLimit, (int) getValue());
	}
}
