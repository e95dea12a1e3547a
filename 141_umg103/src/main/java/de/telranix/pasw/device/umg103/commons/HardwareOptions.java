/*
 * Lists the device's hardware options. Each constant's toString shows the resource text stored
 * under its name, prefixed by UMG103.HardwareOptions.
 */
package de.telranix.pasw.device.umg103.commons;

import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Set;
import java.util.TreeSet;

public enum HardwareOptions {

	VER_FLASH,
	VER_CLOCK,
	VER_ANALOGUEOUTPUTS,
	VER_DIGITALOUTPUTS,
	VER_DIGITALINPUTS,

	VER_RS232,
	VER_RS485;


	@Override
	public String toString() {
		return ResourceTool.getResource("UMG103.HardwareOptions." + this.name());
	}

	public static Set<HardwareOptions> getOptionSet(int bitcode) {
		return new TreeSet<HardwareOptions>();
	}
}
