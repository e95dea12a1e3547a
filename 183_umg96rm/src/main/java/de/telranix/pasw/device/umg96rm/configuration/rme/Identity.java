/*
 * Holds a device's name and description as configuration elements, checks their lengths against
 * limits from DeviceNameReader, and moves them to and from the device over Modbus through the RME
 * module's device-identity transfer. loadConfig reads both strings from the device and stores them
 * as initial values. saveConfig sends each one back only when it is non-null and marked as
 * changed. saveConfig does no length check of its own; validate is where overlong text gets
 * flagged.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.DeviceNameReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceNameTransfer;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Identity extends BaseIdentity implements IConfigUMG96RM
{
    public Identity(IDevice device)
    {
        super(device);
    }

    @Override
    public boolean validate()
    {
        boolean result = true;

        // A null value is replaced with an empty string so the length check below cannot fail on
        // null; an empty name always passes.
        if (getName().getValue() == null)
        {
            getName().setValue("");
        }
        // The allowed length is one less than the reported maximum size: if getMaxSizeDevName
        // returned 32, a 32-character name fails and a 31-character name passes.
        if (getName().getValue().length() > DeviceNameReader.getMaxSizeDevName() - 1)
        {
            result &= false;
            // The message takes the form "<too-long text> (<restriction text formatted with the
            // allowed length>)" and is attached to the element as its failure text.
            StringBuilder errText = new StringBuilder(Bundle.Configuration_Identity_NameTooLong());
            errText.append(" (");
            errText.append(String.format(Bundle.Configuration_Identity_DevNameRstrctns(), DeviceNameReader.getMaxSizeDevName() - 1));
            errText.append(")");
            getName().setFailure(true, errText.toString());
        } else
        {
            // Clears a failure left from an earlier validation once the name fits again.
            getName().resetFailure();
        }
        if (getDescription().getValue() == null)
        {
            getDescription().setValue("");
        }
        if (getDescription().getValue().length() > DeviceNameReader.getMaxSizeDevDescr() - 1)
        {
            result &= false;
            StringBuilder errText = new StringBuilder(Bundle.Configuration_Identity_DescriptionTooLong());
            errText.append(" (");
            errText.append(String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), DeviceNameReader.getMaxSizeDevDescr() - 1));
            errText.append(")");
            getDescription().setFailure(true, errText.toString());
        } else
        {
            getDescription().resetFailure();
        }
        // Both fields are always checked, so both can carry a failure at once; the result is false
        // if either one failed.
        return result;
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
    {
        IDeviceNameTransfer deviceIdentTransfer = Modules.MODULE_RME.getModuleHelper().getDeviceIdentTransfer();
        // Name and description are read in two separate calls; if the description read throws, the
        // name has already been set.
        String devName = deviceIdentTransfer.readDeviceName(modbusService);
        getName().setInitialValue(devName);
        String devDescr = deviceIdentTransfer.readDeviceDescr(modbusService);
        getDescription().setInitialValue(devDescr);
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
    {
        IDeviceNameTransfer deviceIdentTransfer = Modules.MODULE_RME.getModuleHelper().getDeviceIdentTransfer();
        // Unchanged or null fields cause no Modbus write, so only edited values reach the device.
        if (getName().getValue() != null && getName().hasChanged())
        {
            deviceIdentTransfer.sendDeviceName(modbusService, getName().getValue());
        }
        if (getDescription().getValue() != null && getDescription().hasChanged())
        {
            deviceIdentTransfer.sendDeviceDescr(modbusService, getDescription().getValue());
        }
    }
}
