/*
 * Holds the fixed list of device modules a user can pick for a UMG96PA, built once and shared by
 * every caller.
 */
package de.telranix.pasw.device.umg96pa.moduletypes;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;

import java.util.List;

public final class DeviceModuleListUMG96PA {

	/**
	 * The builder keeps this order: automatic, no module, MODULE_RCM_EL, then MODULE_RCM, and the
	 * built list rejects any change.
	 */
	private static final List<IDeviceModule> MODULES_SELECTABLE = ImmutableList.<IDeviceModule>builder()
			.add(DeviceModuleCommon.AUTOMATIC)
			.add(DeviceModuleCommon.MODULE_NONE)
			.add(DeviceModuleUMG96PA.MODULE_RCM_EL)
			.add(DeviceModuleUMG96PA.MODULE_RCM)
			.build();

	private DeviceModuleListUMG96PA() {
		// not intended to instance this class
	}

	public static List<IDeviceModule> getModuleSelectables() {
		// Each call returns the same shared instance.
		return MODULES_SELECTABLE;
	}
}
