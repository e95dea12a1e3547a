/*
 * Same peripheral configuration as its parent, but built from the RCM channel list factory and the
 * RCM IO type map. The S0 out locking and the connector queries come unchanged from the parent.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelListBuilderFactoryRCM;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelsForIOTypesRCM;
import de.telranix.pasw.device.umg96pamid.configuration.peripherals.ConnUsageHelper;

import java.util.Optional;

/**
 * Peripheral config variant for RCM product variants
 */
public class PeripheralConfigRCM extends PeripheralConfig {

  public PeripheralConfigRCM(
     IDevice device, Optional<IDeviceModule> moduleOpt,
        Optional<Float> fwReleaseOpt) {

    // Only these two inputs differ; the connection usage helper is the same singleton the parent
    // uses.
    super(new ChannelListBuilderFactoryRCM().createChannelListBuilder(
          device, moduleOpt, fwReleaseOpt,
          ConnUsageHelper.getInstance()),
       ChannelsForIOTypesRCM.getChannelsForIOTypes());
  }
}
