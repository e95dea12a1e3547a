package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelListBuilderFactoryRCM;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelsForIOTypesRCM;
import de.telranix.pasw.device.umg96pa.configuration.peripherals.ConnUsageHelper;

import java.util.Optional;

/**
 * This class provides config-Settings for the inputs- and outputs of the RCM variant
 * of the devicetype UMG96PA
 *
 */
public class PeripheralConfigRCM extends PeripheralConfig
{
  /**
   * Constructor
   *
   * @param device
   * @param iDeviceModuleOpt, optional module
   * @param fwReleaseOpt, device firmware release
   */
  public PeripheralConfigRCM(final IDevice device, final Optional<IDeviceModule> iDeviceModuleOpt, final Optional<Float> fwReleaseOpt)
  {
    // Works like the base variant, but with the RCM channel builder and RCM channel map, so
    // connector types and indexes follow the RCM layout.
    super(new ChannelListBuilderFactoryRCM()
                .createChannelListBuilder(device, iDeviceModuleOpt, fwReleaseOpt, ConnUsageHelper.getInstance()),
          ChannelsForIOTypesRCM.getChannelsForIOTypes() );
  }

}
