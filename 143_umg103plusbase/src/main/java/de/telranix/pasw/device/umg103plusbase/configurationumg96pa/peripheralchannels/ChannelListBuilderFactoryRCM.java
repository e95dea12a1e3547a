package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;

import java.util.List;
import java.util.Optional;

/**
 * Channel List Builder Factory which returns Channel List Builder for digital in- and outputs, analog out and temp_meas input.
 */
public class ChannelListBuilderFactoryRCM extends ChannelListBuilderFactory {

  /**
   * {@inheritDoc} Adds channels for digital in- and outputs, analog outputs and the temperature measurement input.
   */
  @Override
  public List<IIOChannelListBuilder> createChannelListBuilder(IDevice device, Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt,
          IConnUsageHelper connUsageHelper) {

    // The base builder comes first in the list and the temperature measurement builder second.
    return ImmutableList.<IIOChannelListBuilder>builder()
            .add(createBaseChannelListBuilder(device, moduleOpt, fwReleaseOpt, connUsageHelper))
            .add(new IOChannelListBuilderRCM())
            .build();
  }

}
