package de.telranix.pasw.device;

/**
 * Get informations about a user or global defined value.
 *
 */
public interface IUserValue {
	/**
	 * The device name that this value was added. Or null if this is a global
	 * value.
	 *
	 */
	public String getDeviceName();
	/**
	 * The direct name for a user value.
	 *
	 */
	public String getUserName();
	/**
	 * Sets the user name.
	 *
	 */
	public void setUserName(String userValueName);
	/**
	 * Gets the unit for this value.
	 *
	 */
	public String getUnit();
	/**
	 * Sets the unit for this value.
	 *
	 */
	public void setUnit(String unit);
	/**
	 * Get the valuetype for this value;
	 *
	 */
	public ValueType getValueType();
}
