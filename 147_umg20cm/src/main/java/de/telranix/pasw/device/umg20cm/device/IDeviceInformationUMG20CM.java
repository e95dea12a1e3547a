package de.telranix.pasw.device.umg20cm.device;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;

/**
 * Shared information for all devices of the same type
 */
public interface IDeviceInformationUMG20CM extends IDeviceInformation {
    /**
     * Narrows the upgrade info to the UMG20CM-specific interface.
     */
    public IUpgradeInfoUMG20CM getUpgradeInfo();
    IDeviceType getDeviceType();
}
