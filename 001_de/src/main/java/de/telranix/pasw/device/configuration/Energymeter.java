package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.ValueType;

/**
 * An energy meter.
 *
 */
public class Energymeter
{
	/**
	 * May be null, meaning no value type is assigned. toString then shows the not-assigned text
	 * instead of failing.
	 */
	final ValueType m_ValueType;

	public Energymeter (final ValueType vtype){
		m_ValueType=vtype;
	}

	/**
	 * Returns the {@link ValueType} of this meter or null if no value type is
	 * assigned.
	 *
	 * @return this energy meter's {@link ValueType} or <code>null</code>
	 */
	public ValueType getValueType() {
		return m_ValueType;
	}

	/**
	 * Returns a string representation of the energymeter. This is suitable for GUI
	 * applications as this returns localized information.
	 *
	 * @return a string representation of the energymeter.
	 */
	@Override
	public String toString() {
		String result = null;
		if(m_ValueType == null) {
			result = Bundle.DeviceConfiguration_Energymeter_NotAssigned();
		} else {
			// This uses ValueType.toString, not getName, so UserDefined shows its stored name and
			// others show the translated value and type.
			result = m_ValueType.toString();
		}
		return result;
	}
}
