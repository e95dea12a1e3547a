package de.telranix.pasw.device.core.config.ext.api.configuration.snmp;

/**
 * Representation of a supported trap value.
 */
public interface ISnmpTrapValue
{
	/** Property name of the {@link #getIDString() SnmpValue_ID property} */
	public static final String PROP_SNMPVALUE_ID = "SnmpValue_ID";

	/** @return The values identifier */
	public String getIDString();

	/**
	 * @return The displayable string of this value
	 */
	public String getDisplayString();

	/**
	 * @param limitType Type of the limit to be used
	 * @return Limit of the SnmpValue as float
	 */
	float getLimit(ELimitType limitType);

	/** @return The value of this SnmpValue */
	public Object getValue();

	/** @return What type the value of this SnmpValue has */
	public Class<?> getValueClass();

	/**
	 * @param limitType Type of the limit to be used
	 * @param value New value for the limit
	 * @return A Copy of this ISnmpTrapValue
	 */
	ISnmpTrapValue cloneWithLimit(ELimitType limitType, float value);

	/** The types that define the limit that needs to be reached */
	enum ELimitType {

		/** The value has to be below this limit */
		LOWERLIMIT,

		/** The value has to be above this limit */
		UPPERLIMIT
	}
}
