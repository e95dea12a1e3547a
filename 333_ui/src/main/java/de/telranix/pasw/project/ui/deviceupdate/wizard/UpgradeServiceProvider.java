package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;

import java.util.List;

/**
 * This class holds only static helpers and is never instantiated.
 */
public final class UpgradeServiceProvider {

    private UpgradeServiceProvider(){
    }

    /**
     * returns the upgrade service of the first device in the given list
     * @param deviceList
     * @return the upgrade service, or null if the list is empty
     */
    public static IUpgradeService getProxyUpgradeService(List<DeviceInformationHolder> deviceList) {
        IUpgradeService upgradeService;
        // Only the first device's service is returned, and the other devices in the list are not
        // examined. A null list throws NullPointerException.
        if (!deviceList.isEmpty()) {
            DeviceInformationHolder devInfoHolder = deviceList.get(0);
            DeviceInformation devInfo = devInfoHolder.getDevice();
            IDevice device = devInfo.getDevice();
            upgradeService = device.getService(IUpgradeService.class);
        } else {
            upgradeService = null;
        }
        return upgradeService;
    }
}
