/*
 * Supplies the device-specific value-type lookup for the base M-Bus user data. findValueTypes
 * ignores the storage number and hands the value, device unit and tariff to MBusValueTypeDecoder.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.mbusbase.impl.AbstractMBusUserData;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;

public class MBusUserData extends AbstractMBusUserData {
	@Override
	protected Collection<ValueType> findValueTypes(Values value,
			int deviceunit, int tariff, int storagenumber) {
		return MBusValueTypeDecoder.getValueType(value, deviceunit, tariff);
	}
}
