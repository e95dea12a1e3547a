package de.telranix.pasw.device.opcua.upgrade;

import de.telranix.pasw.device.core.api.IService;

/**
 * OPC-UA browse paths service to read out the data for a OPC UA based service
 */
public interface IOpcBrowsePathService extends IService {

    /**
     * Returns the OPC UA path for the file used for the file based upgrades.
     */
    public String upgradeFilePath();

    /**
     * Returns the OPC UA path to start the upgrade.
     */
    public String upgradeStartMethodPath();

    /**
     * Returns the OPC UA path to the upgrade node.
     */
    public String upgradeNodePath();

    /**
     * Returns the OPC UA path to the current upgrade status.
     */
    public String upgradeStateNodePath();
}
