package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.umg96rm.servicesdeclaration.IFirmwareUpgrader;

/**
 * Implementiert ein Basemodul, das keine Firmware-Möglichkeiten vorsieht.
 */

public class ModuleHelperUnknownDevice extends ModuleHelperBaseDevice {

	/**
	 * Returns null, so callers must skip firmware upgrade for this module.
	 */
	@Override
	public IFirmwareUpgrader createFirmwareUpgrader(){
		return null;
	};

}
