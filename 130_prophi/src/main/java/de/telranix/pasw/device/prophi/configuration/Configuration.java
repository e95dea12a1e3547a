package de.telranix.pasw.device.prophi.configuration;

import de.telranix.pasw.device.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.prophi.DeviceInformation;

public class Configuration extends BaseConfiguration
{
    @Override
    protected String getDeviceType()
    {
        // Keyed by the unique name "Prophi", not by the type "TelranixPROPHI".
        return DeviceInformation.getUniqueNameStatic();
    }
}
