/*
 * Supplies the fixed key under which peripheral channel settings are saved and loaded.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools;

public final class SaveTools {
	private SaveTools() {}
	
	public static String getSaveID() {
		return "Device_PeripheralsConfig";
	}
}
