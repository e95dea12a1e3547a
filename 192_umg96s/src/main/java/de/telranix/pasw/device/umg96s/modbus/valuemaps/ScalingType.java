package de.telranix.pasw.device.umg96s.modbus.valuemaps;

/**
 * Transformer ratio a register value is scaled with, on top of its fixed factor: voltage, current,
 * power (voltage times current ratio) or none.
 */
public enum ScalingType {
	SCALE_NONE,
	SCALE_U,
	SCALE_I,
	SCALE_P
}
