/*
 * Fetches localized texts for the system info formatters from NetBeans NbBundle. Each key is
 * resolved against the resource bundle of this class's package.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import org.openide.util.NbBundle;

class Bundle {

	static String Device_UMG96RM_DeviceType() {
		return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.DeviceType");
	}

	static String Device_UMG96RM_ModuleFWRelease() {
		return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.ModuleFWRelease");
	}

	static String UMG96RMModuleInBootload() {
		return NbBundle.getMessage(Bundle.class, "UMG96RMModuleInBootload");
	}

	/**
	 * Private, so the class is used only through its static lookups.
	 */
	private Bundle() {
	}
}
