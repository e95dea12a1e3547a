/*
 * Base-device module helper whose firmware upgrade returns a new FirmwareUpgraderOldBase on each
 * call.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.umg96rm.modules.basedevice.upgrade.FirmwareUpgraderOldBase;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IFirmwareUpgrader;

public class ModuleHelperOldBase extends ModuleHelperBaseDevice {

	@Override
	public IFirmwareUpgrader createFirmwareUpgrader() {
		return new FirmwareUpgraderOldBase();
	}

}
