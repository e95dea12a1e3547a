package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Supports basic online value functionality.
 *
 */
public abstract class BaseOnlineValue extends BaseImplOnlineValue {

	public BaseOnlineValue(ValueType vType) {
		super(vType);
	}

	/**
	 * Method offers an interface to clear specific settings made for this value type.
	 *
	 */
	public abstract void clearValueParams();

}
