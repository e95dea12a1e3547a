package de.telranix.pasw.device.valuelist.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.NoSuchElementException;

/**
 * Wir brauchen eine Value-Representation, die effektiv nutzbar ist.<br>
 * - eine TypeSafe API für die Values.<br>
 *
 */
public interface INumericValueMap<T> extends IValueMap<T> {

	boolean containsValueType(ValueType valueType);

	T getValueParams(ValueType valueType, ValueSubType valueSubType, ValueFormat valueFormat);

	/**
	 * get ValueParams by ValueType and ValueSubType, any ValueFormat.
	 */
	T getValueParams(ValueType valueType, ValueSubType valueSubType);

	T findValueParams(int modbusAddress);

	Integer findModbusAddress(ValueType valueType);

	/**
	 * This default returns null and never throws; an implementation that should throw
	 * NoSuchElementException must override it.
	 */
	default Integer findModbusAddressAndThrowsExceptionIfNeeded(ValueType vType) throws NoSuchElementException
	{
		return null;
	}

	/**
	 * Narrower than findModbusAddress(ValueType): it also matches sub type and value format.
	 */
	Integer findModbusAddress(ValueType valueType, ValueSubType valueSubType, ValueFormat valueFormat);

}
