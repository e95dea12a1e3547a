/*
 * Holds an ID value, a medium type and value items; addValue takes function, storage number,
 * tariff, subunit, unit and exponent, returning an item.
 */
package de.telranix.pasw.device.mbus;

public interface IMBusUserData {
	void clear();

	void setIDValue(int idValue);
	int getIDValue();
	
	void setMediumType(byte mediumType);
	byte getMediumType();
	
	IMBusUserDataItem addValue(ValueFunctionType function, int storageNumber, int tariff, int subunit, int unit, int exponent);

	boolean isClosed();
}
