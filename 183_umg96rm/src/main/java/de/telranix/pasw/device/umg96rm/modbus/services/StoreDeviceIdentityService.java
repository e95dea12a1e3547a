package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceNameTransfer;

import java.io.IOException;

/**
 * An implementation of {@link IStoreDeviceIdentityService} based on calls to an UMG96RM.
 * This implementation can be used to forward the name and the about info to the device.
 */
public class StoreDeviceIdentityService extends BaseService implements IStoreDeviceIdentityService {

    /**
     * The service is instantiated for the given device.
     * For each device one instance will be created.
     * @param device The device this service is lying above.
     */
    public StoreDeviceIdentityService(IDevice device) {
        super(device);
    }

    @Override
    public void sendDeviceIdentity(String devName, String devDescription) throws IOException {
        // Reads the device version info from the device each time. Falls back to MODULE_UNKNOWN
        // when no module info is available.
        Modules mainModule = fetchDeviceType();
        IDeviceNameTransfer deviceIdentTransfer = mainModule.getModuleHelper().getDeviceIdentTransfer();
        // Without a transfer for this module, nothing is sent and no error is raised.
        if (deviceIdentTransfer != null) {
            IModbusService modbusService = getDevice().getService(IModbusService.class);
            try {
                // A null name or description is skipped. The name is sent first, so if it fails,
                // the description is not sent.
                if (devName != null) {
                    deviceIdentTransfer.sendDeviceName(modbusService, devName);
                }
                if (devDescription != null) {
                    deviceIdentTransfer.sendDeviceDescr(modbusService, devDescription);
                }
            } finally {
                // The Modbus service is closed in any case.
                modbusService.closeService();
            }
        }
    }

    /**
     * At first this method will read the deviceVersionInfo, which results in the {@link ModuleInformation},
     * from which the {@link Modules} will be derived.
     * @return the device type; if {@link ModuleInformation} is null then fall back to unknown
     * @throws IOException could not read the device version info
     */
    private Modules fetchDeviceType() throws IOException {
        DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
        devVersInfo.readDeviceInfo();
        ModuleInformation moduleInfo = devVersInfo.getModuleInfo();
        return moduleInfo == null ? Modules.MODULE_UNKNOWN : moduleInfo.getModule();
    }
}
