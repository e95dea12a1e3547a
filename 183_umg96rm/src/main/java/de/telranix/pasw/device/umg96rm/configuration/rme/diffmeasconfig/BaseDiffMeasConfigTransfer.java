/*
 * Shared helpers for subclasses: a check on the module firmware release, and a lookup of the value
 * spec helper through the RME module's helper.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;

public class BaseDiffMeasConfigTransfer {
    protected boolean hasTransformerConnCheck(DeviceInfoHolder deviceInfoHolder) {
        // A null release yields false; for example, release 201 yields false, and release 202 or
        // higher yields true.
        return deviceInfoHolder.getModuleFWRelease() != null && deviceInfoHolder.getModuleFWRelease() >= 202;
    }

    protected IValueSpecHelper getValueSpecHelper() {
        IModuleHelper moduleHelper = Modules.MODULE_RME.getModuleHelper();
        return moduleHelper.getValueSpecHelper();
    }
}
