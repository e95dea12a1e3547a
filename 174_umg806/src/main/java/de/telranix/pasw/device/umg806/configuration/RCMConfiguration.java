/*
 * RCM configuration with exactly one differential-measurement connection, the L5 input. The static
 * L5 index goes to the base together with its Types mapping. The same index also keys the single
 * RCMConfigurationChannel, so getConfigChannel returns that channel for L5 and null for any other
 * index. setDefaults and resetToDefaults both walk getConnections and forward to the channel.
 */
package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDiffMeasConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Map;
import java.util.Set;

/**
 * Implementation of the configuration entity for RCM configuration
 */
public class RCMConfiguration extends BaseDiffMeasConfig implements IConfigItemDefaultSetter {

  /**
   * Index for the L5 input
   */
  public static final IInOutChannelIndex L5 =
      new InOutIndexTypesWrapperImpl(Types.L5, Bundle.RCMConfig_L5_additionalDescription());

  /**
   * {@link IInOutChannelIndex} to {@link Types} Map
   */
  private static final Map<IInOutChannelIndex, Types> L5_MAP = ImmutableMap.of(L5, Types.L5);

  /**
   * Map for all connections and their configuration
   */
  private final Map<IInOutChannelIndex, IDiffMeasConfigChannel> m_Channels =
      ImmutableMap.of(L5,
          new RCMConfigurationChannel(L5, Types.L5));


  /**
   * Constructor
   */
  public RCMConfiguration() {
    // The base gets the same L5 to Types.L5 mapping that the channel was built with.
    super(L5_MAP);
  }

  public Set<IInOutChannelIndex> getConnections() {
    // Each call builds a new set holding only L5.
    return ImmutableSet.of(L5);
  }

  public IDiffMeasConfigChannel getConfigChannel(IInOutChannelIndex iInOutChannelIndex) {
    // An index other than L5 returns null.
    return m_Channels.get(iInOutChannelIndex);
  }

  @Override
  public void setDefaults() {
    // Each connection is handled by setChannelDefault, which needs the concrete channel type.
    getConnections().forEach(this::setChannelDefault);
  }

  public void resetToDefaults() {
    // Resetting goes through the interface, so no cast is needed here.
    getConnections().forEach(c -> getConfigChannel(c).resetToDefaults());
  }

  private void setChannelDefault(IInOutChannelIndex channelIndex) {
    // The cast holds because m_Channels only ever contains an RCMConfigurationChannel.
    RCMConfigurationChannel channel = (RCMConfigurationChannel) getConfigChannel(channelIndex);
    channel.setDefaults();
  }

  @Override
  public String getSaveID() {
    // Key under which this item is stored.
    return "Device_DiffMeasConfig";
  }

}
