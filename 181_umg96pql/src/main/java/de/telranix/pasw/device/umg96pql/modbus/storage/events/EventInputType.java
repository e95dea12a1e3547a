package de.telranix.pasw.device.umg96pql.modbus.storage.events;

/**
 * Source which triggers an event.
 */
public enum EventInputType {
	/**
	 * Sources an event can be triggered by. The comparator entries separate individual comparators
	 * from comparator groups.
	 */
	MEAS_VALUE,
	EXTERNAL_DIGIN,
	EXTERNAL_MODBUS,
	COMPARATOR_1,
	COMPARATOR_2,
	COMPARATOR_GROUP1,
	COMPARATOR_GROUP2;
}
