/*
 * Holds a fixed map from IO type name to the channel indices of that type. It is built once at
 * class load from InOutHelper and covers the one analogue output, the digital inputs and the
 * digital outputs.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ChannelsForIOTypes {
  private static final Map<String, Set<IInOutChannelIndex>> CHANNELS_FOR_IO_TYPES;

  static {

    // ImmutableMap keeps this insertion order and would throw at class load on a duplicate key.
    CHANNELS_FOR_IO_TYPES = ImmutableMap.<String, Set<IInOutChannelIndex>>builder()
            .put("IOTYPE_ANALOGUE_OUT", Collections.singleton(InOutHelper.getIndexAnalogueOut()))
            .put("IOTYPE_DIGITAL_IN", Sets.newHashSet(InOutHelper.getIndexListDigitalInputs()))
            .put("IOTYPE_DIGITAL_OUT", Sets.newHashSet(InOutHelper.getIndexListDigitalOutputs()))
            .build();
  }

  private ChannelsForIOTypes() {
  }

  /**
   * Returns the shared map itself, not a copy.
   */
  public static Map<String, Set<IInOutChannelIndex>> getChannelsForIOTypes() {
    return CHANNELS_FOR_IO_TYPES;
  }
}
