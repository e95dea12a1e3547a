/*
 * Builds the same mapping as ChannelsForIOTypes plus a fourth key for the single temperature
 * measurement input. This matches the extra builder that ChannelListBuilderFactoryRCM adds.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ChannelsForIOTypesRCM {
  private static final Map<String, Set<IInOutChannelIndex>> CHANNELS_FOR_IO_TYPES;

  static {

    // The first three entries repeat ChannelsForIOTypes, and ImmutableMap throws at class
    // initialization if a key repeats.
    CHANNELS_FOR_IO_TYPES = ImmutableMap.<String, Set<IInOutChannelIndex>>builder()
            .put("IOTYPE_ANALOGUE_OUT", Collections.singleton(InOutHelper.getIndexAnalogueOut()))
            .put("IOTYPE_DIGITAL_IN", Sets.newHashSet(InOutHelper.getIndexListDigitalInputs()))
            .put("IOTYPE_DIGITAL_OUT", Sets.newHashSet(InOutHelper.getIndexListDigitalOutputs()))
            .put("IOTYPE_TEMP_MEAS", Collections.singleton(InOutHelper.getIndexTempMeas()))
            .build();
  }

  private ChannelsForIOTypesRCM() {
  }

  /**
   * Returns the one shared instance built in the static block.
   */
  public static Map<String, Set<IInOutChannelIndex>> getChannelsForIOTypes() {
    return CHANNELS_FOR_IO_TYPES;
  }
}
