package de.telranix.pasw.device.umg801.services.upgrade.opc;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.umg801.services.upgrade.FirmwareUpgradeFile;

import java.io.IOException;

/**
 * Interface of the upgrade service for OPC devices
 */
public interface IOpcUpgradeService extends IService {

    /**
     * Upgrades the device by given firmware upgrade file
     *
     * @param firmwareUpgradeFile
     * @throws java.io.IOException
     */
    void upgrade(FirmwareUpgradeFile firmwareUpgradeFile) throws IOException;
}
