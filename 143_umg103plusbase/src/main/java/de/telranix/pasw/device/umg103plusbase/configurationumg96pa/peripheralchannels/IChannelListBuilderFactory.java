/*
 * Defines how a device's channel list builders are produced. ChannelListBuilderFactory returns the
 * base builder, and its RCM subclass adds the temperature measurement builder.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;

import java.util.List;
import java.util.Optional;

public interface IChannelListBuilderFactory {

    /**
     * Module and firmware release may both be empty.
     */
    List<IIOChannelListBuilder> createChannelListBuilder(IDevice device, Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt,
      IConnUsageHelper connUsageHelper);
}
