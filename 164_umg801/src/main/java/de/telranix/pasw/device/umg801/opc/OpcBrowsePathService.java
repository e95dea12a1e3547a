/*
 * Supplies the OPC UA browse paths that a device upgrade uses: the update folder node plus its
 * file, start-method and state children. Each path is a constant namespace URI followed by a
 * backslash-separated node path under Device, Maintenance, Update.
 */
package de.telranix.pasw.device.umg801.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.upgrade.IOpcBrowsePathService;

/**
 * A service for providing browse paths for the OPC server
 */
public class OpcBrowsePathService extends BaseService implements IOpcBrowsePathService {

    public OpcBrowsePathService(IDevice device) {
        super(device);
    }

    @Override
    public String upgradeFilePath() {
        return "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Update\\File";
    }

    @Override
    public String upgradeStartMethodPath() {
        return "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Update\\Start";
    }

    @Override
    public String upgradeNodePath() {
        // Parent of the other three paths, which append File, Start or State to it.
        return "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Update";
    }

    @Override
    public String upgradeStateNodePath() {
        return "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Update\\State";
    }
}
