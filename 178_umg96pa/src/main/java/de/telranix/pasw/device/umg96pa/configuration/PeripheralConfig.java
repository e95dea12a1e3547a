package de.telranix.pasw.device.umg96pa.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePeripheralConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelListBuilderFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelsForIOTypes;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.S0OutSettings;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.PulseWidthValidator;
import de.telranix.pasw.device.umg96pa.configuration.peripherals.ConnUsageHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * This class provides config-Settings for the inputs- and outputs of the devicetype UMG96PA.
 *
 */
public class PeripheralConfig extends BasePeripheralConfig implements IConfigItemFactory<IPeripheralsConfig>
{
  /**
   * Index of the S0 output pulse-width channel; it is the only connector reported as using a pulse
   * width and the one whose default is set below.
   */
  private static final IInOutChannelIndex INDEX_FOR_S0OUT = InOutHelper.getIndexS0OutPulseWidth();

  private final static int DEFAULT_S0OUT_PULSEWIDTH_MSEK  = S0OutSettings.getDefaultPulseWidthS0OutMilliSek();

  private final Map<String, Set<IInOutChannelIndex>> m_ChannelsForIOTypes;

  /**
   * Constructor
   *
   * @param device
   * @param iDeviceModuleOpt, optional module
   * @param fwReleaseOpt, device firmware release
   */
  public PeripheralConfig(final IDevice device, final Optional<IDeviceModule> iDeviceModuleOpt, final Optional<Float> fwReleaseOpt)
  {
    // Channel builders come from the standard factory with this device's connector usage; the RCM
    // subclass passes its own builders and channel map through the second constructor instead.
    this(new ChannelListBuilderFactory()
           .createChannelListBuilder(device, iDeviceModuleOpt, fwReleaseOpt, ConnUsageHelper.getInstance()),
           ChannelsForIOTypes.getChannelsForIOTypes());
  }

  /**
   * Constructor, this could be used in subclasses with a different enabled-creater
   *
   * @param factoryForBuilderList
   * @param channelsForIOTypes
   */
  public PeripheralConfig(final List<IIOChannelListBuilder> factoryForBuilderList,
                          final Map<String, Set<IInOutChannelIndex>> channelsForIOTypes)
  {
    super(factoryForBuilderList, INDEX_FOR_S0OUT);
    // The map is kept by reference, not copied; the getters below only hand out read-only views or
    // copies.
    m_ChannelsForIOTypes = channelsForIOTypes;
  }

  /**
   * This methods returns the Class of this config item
   *
   * @return the class of this config item
   */
  @Override
  public Class<IPeripheralsConfig> getConfigClass()
  {
    return  IPeripheralsConfig.class;
  }

  /**
   * This method delivers this instance as the needed class
   *
   * @return The requested class of this instance or null
   */
  @Override
  public IPeripheralsConfig getItem()
  {
    return this;
  }

  /**
   * This method returns the different available connector types as string
   *
   * @return set with the different available connector types as string
   */
  public Set<String> getConnectorTypes()
  {
    // Read-only view of the keys, so later changes to the underlying map still show through.
    return Collections.unmodifiableSet(m_ChannelsForIOTypes.keySet());
  }

  /**
   * This methods returns the index of the connectors for a dedicated connector type
   *
   * @param ioType, connectortype as string
   * @return set with the indexes of the requested connector type
   */
  public Set<IInOutChannelIndex> getConnectorsForIOType(final String ioType )
  {
    // The channel set is copied before wrapping, so callers get a snapshot. An unknown type finds
    // no set, and Sets.newHashSet then throws a NullPointerException.
    return Collections.unmodifiableSet( Sets.newHashSet( m_ChannelsForIOTypes.get(ioType)));
  }

  /**
   * This method returns the indexes of the available connectors which use a pulse width
   *
   * @return set with the indexes of the connectors which use a pulse width, currently only the s0Out
   */
  @Override
  public Set<IInOutChannelIndex> getConnectorsForS0PulseWidth()
  {
    return Collections.singleton(INDEX_FOR_S0OUT);
  }

  /**
   * This method is a wrapper for the check of the impulse lenght
   */
  @Override
  @SuppressWarnings("PMD.CompareObjectsWithEquals")
  protected boolean validatePulseWidth(IPeripheralsConfig ioChannels)
  {
    return PulseWidthValidator.validatePulseWidth(ioChannels);
  }

  /**
   * Sets the default pulse width of the S0 output
   */
  @Override
  protected void setDefaultS0OutPulseWidth()
  {
    // Sets the S0 output default to the pulse width from S0OutSettings, in milliseconds.
    getS0PulseWidth(INDEX_FOR_S0OUT).setDefaultValue(DEFAULT_S0OUT_PULSEWIDTH_MSEK);
  }


}
