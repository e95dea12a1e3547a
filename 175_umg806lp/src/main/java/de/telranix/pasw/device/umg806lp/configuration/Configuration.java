/*
 * LP configuration model that builds on the base model and adds the LP Transformer under
 * ITransformer, so the transformer defaults and checks follow the LP rules.
 */
package de.telranix.pasw.device.umg806lp.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;
import de.telranix.pasw.device.umg806lp.deviceimpl.DeviceInformation;

public class Configuration extends de.telranix.pasw.device.umg806.configuration.Configuration {

    public Configuration(final IDevice device, final boolean isEI1Active, final boolean isED1Active) {
        // Without firmware and hardware info, null is passed on to the four-argument constructor.
        this(device, isEI1Active, isED1Active, null);
    }

    public Configuration(final IDevice device, final boolean isEI1Active, final boolean isED1Active, final IDeviceInfo deviceFWAndHWInfo) {
        super(device, isEI1Active, isED1Active, deviceFWAndHWInfo);
        addConfigurationItem(ITransformer.class, initConfiguration(new Transformer()));
    }

    @Override
    protected String getDeviceType() {
        // Reports "UMG806-LP", the same unique name that DeviceInformation and
        // DevicetypeNamesConverter return.
        return DeviceInformation.getUniqueNameStatic();
    }
}
