package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * The DummyOnlineValue is used for value types which do not have the param set requested.
 *
 */
public class DummyOnlineValue extends BaseOnlineValue {

	public DummyOnlineValue(ValueType vType) {
		super(vType);
	}

	@Override
	public void clearValueParams() {
	}

}
