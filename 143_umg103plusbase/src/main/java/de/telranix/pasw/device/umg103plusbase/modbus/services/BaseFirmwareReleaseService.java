package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.core.service.api.deviceinfo.ImmutableIFirmwareReleaseContainer;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.FirmwareReleaseContainerFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Firmware release lookup that never throws; subclasses supply the device read.
 */
public abstract class BaseFirmwareReleaseService extends BaseService  implements IFirmwareReleaseService  {
    /**
     * Constructor.
     *
     * @param device
     *   the device
     */
    public BaseFirmwareReleaseService(IDevice device){
        super(device);
    }

    /**
     * Reads the firmware and hardware information of the device.
     *
     * @return the firmware and hardware information of the device that has been used during construction.
     * @throws java.io.IOException if the information cannot be read
     */
    protected abstract IDeviceFWAndHWInfo readDeviceInfo() throws IOException;

    @Override
    public IFirmwareReleaseContainer retrieveFirmwareRelease()
    {
        try
        {
            IDeviceFWAndHWInfo deviceVersionInfo = readDeviceInfo();
            // The container is built from the full version info of the device.
            return FirmwareReleaseContainerFactory.create(deviceVersionInfo);
        }
        catch ( IOException ex )
        {
            // A read failure is logged only at FINE level. The caller gets a container with an
            // empty firmware release instead of an exception.
            Logger.getLogger(BaseFirmwareReleaseService.class.getName()).log(Level.FINE,"error retrieving firmware release", ex);
            return ImmutableIFirmwareReleaseContainer
                    .builder()
                    .firmwareRelease(Optional.empty())
                    .build();
        }
    }
}
