/*
 * Variant of PeripheralConfig that differs only in what it is given. The RCM channel-builder
 * factory and the RCM connector map go to the parent's direct constructor, so validation, S0 pulse
 * width and connector lookups behave exactly as in the parent.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelListBuilderFactoryRCM;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelsForIOTypesRCM;
import de.telranix.pasw.device.umg96pql.configuration.peripherals.ConnUsageHelper;

import java.util.Optional;

public class PeripheralConfigRCM extends PeripheralConfig {

    public PeripheralConfigRCM(final IDevice imoNewDevice, final Optional<IDeviceModule> moduleOpt,
            final Optional<Float> fwReleaseOpt) {
        // As in the parent, an empty firmware release reaches ConnUsageHelper as null.
        super(new ChannelListBuilderFactoryRCM().createChannelListBuilder(imoNewDevice, moduleOpt, fwReleaseOpt,
                ConnUsageHelper.getInstance(fwReleaseOpt.orElse(null))), ChannelsForIOTypesRCM.getChannelsForIOTypes());
    }

}
