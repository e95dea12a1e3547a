package de.telranix.pasw.device.core.service.api.upgrade;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.util.Optional;

/**
 * Upgrades a device from the upgrade file that the installation ships for its device type.
 */
public interface IUpgradeDeviceFromFileService extends IService {

    /**
     * Tells whether the shipped upgrade file holds a newer firmware than the device runs.
     *
     * @return a text naming the targets and versions to upgrade, or empty if there is nothing to upgrade
     */
    Optional<String> foundNewUpgradeVersion();

    /**
     * Upgrades the device with the shipped upgrade file.
     *
     * @throws IOException if the upgrade fails
     */
    void upgradeDevice() throws IOException;
}
