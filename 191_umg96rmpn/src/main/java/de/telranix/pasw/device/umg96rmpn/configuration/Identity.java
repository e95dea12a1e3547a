/*
 * Manages the device-name identity of the meter. The name is read from and written to the device
 * through DeviceNameReader. Validation limits its length to DeviceNameReader.getMaxSizeDevName().
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmpn.modbus.tools.DeviceNameReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Umg96 RM specific identity configuration
 */
public class Identity extends BaseIdentity implements IConfigUMG96RM {

    /**
     * Create new identity configuration for given device
     * @param device the device to use for this identity configuration
     */
    public Identity(IDevice device) {
        super(device);
    }

    @Override
    public boolean validate() {
        // The same maximum size serves as the length limit and is formatted into the restrictions
        // text shown with the failure.
        return checkStringElement(getName(), DeviceNameReader.getMaxSizeDevName(), Bundle.Configuration_Identity_NameTooLong(),
                String.format(Bundle.Configuration_Identity_DevNameRstrctns(), DeviceNameReader.getMaxSizeDevName()));
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // inbuffer is not used here; DeviceNameReader is given only the Modbus service and reads
        // the name itself.
        String devName = DeviceNameReader.readDeviceName(modbusService);
        getName().setInitialValue(devName);
        
        taskBar.progress();
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        // A null name is never sent and an unchanged one is skipped; progress is still reported in
        // every case.
        if (getName().getValue() != null && getName().hasChanged()) {
            DeviceNameReader.sendDeviceName(modbusService, getName().getValue());
        }

        taskBar.progress();
    }    
}
