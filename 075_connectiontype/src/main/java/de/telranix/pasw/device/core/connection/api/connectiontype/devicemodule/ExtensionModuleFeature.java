package de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule;

/**
 * A set of features of extension modules
 *
 */
public enum ExtensionModuleFeature {
	/**
	 * A module that features a display connections (RCM)
	 */
	RCM,
	/**
	 * A module that features some Ethernet connection
	 */
	ETHERNET,
	/**
	 * A module that behaves as Modbus to X Gateway
	 */
	MODBUS_GATEWAY,
	/**
	 * A module that features NTP
	 */
	NTP,
}
