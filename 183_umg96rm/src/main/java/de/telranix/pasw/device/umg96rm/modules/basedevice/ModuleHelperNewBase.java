/*
 * Base-device module helper whose firmware upgrade returns a new FirmwareUpgraderNewBase on each
 * call.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.umg96rm.modules.basedevice.upgrade.FirmwareUpgraderNewBase;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IFirmwareUpgrader;

public class ModuleHelperNewBase extends ModuleHelperBaseDevice  {

	@Override
	public IFirmwareUpgrader createFirmwareUpgrader() {
		return new FirmwareUpgraderNewBase();
	}

}
