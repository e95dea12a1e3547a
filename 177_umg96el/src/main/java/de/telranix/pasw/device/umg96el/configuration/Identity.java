/*
 * Reads and writes the device name and description as strings in two Modbus register blocks, using
 * ReaderTools with maximum lengths of 127 for the name and 229 for the description. loadConfig
 * sets the initial values of the inherited name and description elements. saveConfig sends a field
 * only when getStringToTransfer returns a value for it. Both methods take each limit from the
 * overridden length getters, so reads and writes use the same size for a field.
 */
package de.telranix.pasw.device.umg96el.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

public class Identity extends de.telranix.pasw.device.umg96rmel.configuration.Identity {

    private static final int DEVICE_NAME_REG = 25000; // 25000/25000  read/write
    private static final int DEVICE_DESC_REG = 25128; // 25128/25128  read/write

    private static final int MAXLENGTH_DEVICENAME = 127;
    private static final int MAXLENGTH_DEVICEDESCRIPTION = 229;


    public Identity(IDevice device) {
        super(device);

    }

    @Override
    public void loadConfig(final IModbusService modbusService, final ByteBuffer inbuffer, final Task taskBar) throws IOException {
        // The name is read before the description, and each read passes the same register and
        // limit as the matching write in saveConfig.
        final String devName = ReaderTools.readStringFromDevice(modbusService, DEVICE_NAME_REG, getMaxLengthDeviceName());
        getName().setInitialValue(devName);
        final String devDescr = ReaderTools.readStringFromDevice(modbusService, DEVICE_DESC_REG, getMaxLengthDeviceDescription());
        getDescription().setInitialValue(devDescr);
    }

    @Override
    public void saveConfig(final IDevice device, final IModbusService modbusService, final ByteBuffer outbuffer, final Task taskBar) throws IOException {
        // An empty Optional skips the write for that field, so the device keeps its current value;
        // the description is checked on its own, whatever happened to the name.
        final Optional<String> nameOpt = getStringToTransfer(getName());
        if (nameOpt.isPresent()) {
            ReaderTools.saveStringToDevice(modbusService, DEVICE_NAME_REG, getMaxLengthDeviceName(), nameOpt.get());
        }
        final Optional<String> descrOpt = getStringToTransfer(getDescription());
        if (descrOpt.isPresent()) {
            ReaderTools.saveStringToDevice(modbusService, DEVICE_DESC_REG, getMaxLengthDeviceDescription(), descrOpt.get());
        }
    }

    @Override
    protected int getMaxLengthDeviceName() {
        return MAXLENGTH_DEVICENAME;
    }

    @Override
    protected int getMaxLengthDeviceDescription() {
        return MAXLENGTH_DEVICEDESCRIPTION;
    }



}
