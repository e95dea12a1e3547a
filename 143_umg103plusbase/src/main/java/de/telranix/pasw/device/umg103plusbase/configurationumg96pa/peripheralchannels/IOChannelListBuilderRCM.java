/*
 * Adds the temperature measurement input as a single configuration channel to the caller's map and
 * ordered list. ChannelListBuilderFactoryRCM places this builder after the base builder in its
 * list.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.TempMeasConfigChannel;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.ChannelIndexTempMeas;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;

import java.util.List;
import java.util.Map;

/**
 * Builds channel list for temperature measurement input.
 */
public class IOChannelListBuilderRCM implements IIOChannelListBuilder {

  /**
   * The index is fetched once at class load, and its legacy ID string becomes the channel's second
   * constructor argument.
   */
  private static final ChannelIndexTempMeas TEMPMEAS_IN = InOutHelper.getIndexTempMeas();

  /**
   * Fills the connMap and channelIndexSorted with TEMP_MEAS input.
   */
  @Override
  public void buildChannelList(final Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap, final List<IInOutChannelIndex> channelIndexSorted) {

    addIOChannel(TEMPMEAS_IN, new TempMeasConfigChannel(TEMPMEAS_IN, TEMPMEAS_IN.getLegacyIDString()), connMap, channelIndexSorted);
  }

  /**
   * The bound is BaseInOutConfigChannel, and the put below compiles only because that type is
   * assignable to IInOut2ConfigChannel.
   */
  private static <T extends BaseInOutConfigChannel> void addIOChannel(final IInOutChannelIndex channelIndex, final T cfgChannel,
          final Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap, final List<IInOutChannelIndex> channelIndexSorted) {

    // Map and list are updated together, and a second call would list the index twice.
    connMap.put(channelIndex, cfgChannel);
    channelIndexSorted.add(channelIndex);
  }
}
