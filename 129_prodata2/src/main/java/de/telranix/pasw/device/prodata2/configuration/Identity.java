/*
 * Adds handling of the ProData2 device name and description to the shared identity base. validate
 * limits both strings to maximum lengths supplied by DeviceNameReader. loadConfig reads both
 * through DeviceNameReader as initial values. saveConfig writes each one back only when it is
 * non-null and has changed.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.device.prodata2.modbus.tools.DeviceNameReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Identity extends BaseIdentity implements IConfigModbus, IConfigProData2{
    
    //==================================================================================================================
    // Objekt Funktionen und Variablen
    //==================================================================================================================

    public Identity(IDevice device) {
        super(device);
    }
    

    @Override
    public boolean validate() {
        boolean result = true;
        // Both checks run because of &=. Each receives the maximum length, a too-long message, and
        // a restriction text formatted with that same maximum.
        result &= checkStringElement(getName(), DeviceNameReader.getMaxDeviceNameLength(), 
                Bundle.Configuration_Identity_NameTooLong(),
                String.format(Bundle.Configuration_Identity_DevNameRstrctns(), DeviceNameReader.getMaxDeviceNameLength())
        );
        result &= checkStringElement(getDescription(), DeviceNameReader.getMaxDeviceDescriptionLength(), 
                Bundle.Configuration_Identity_DescriptionTooLong(),
                String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), DeviceNameReader.getMaxDeviceDescriptionLength())
        );

        return result;
    }

    

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // The name is read before the description, and each becomes its element's initial value.
        String devName = DeviceNameReader.readDeviceName( modbusService );
        getName().setInitialValue( devName );
        String devDescr = DeviceNameReader.readDeviceDescr( modbusService );
        getDescription().setInitialValue( devDescr );
    }
    
    
    @Override
    public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        // A changed name is written only when it is not null, so a null name is never sent. The
        // description follows the same rule.
        if ( getName().getValue()!=null && getName().hasChanged() )
            DeviceNameReader.saveDeviceName(modbusService, getName().getValue());
        if ( getDescription().getValue()!=null && getDescription().hasChanged() )
            DeviceNameReader.saveDeviceDescription(modbusService, getDescription().getValue());
    }

}
