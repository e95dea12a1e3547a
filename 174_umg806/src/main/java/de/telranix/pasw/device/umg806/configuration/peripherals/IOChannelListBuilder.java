/*
 * Registers the device's two peripheral channels, the pulse output first and then the external
 * temperature input. For each one it puts the index and a newly built channel object into the
 * caller's map and appends the index to the caller's ordered list. The list order therefore
 * follows the call order in buildChannelList.
 */
package de.telranix.pasw.device.umg806.configuration.peripherals;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;

import java.util.List;
import java.util.Map;

public class IOChannelListBuilder implements IIOChannelListBuilder {

    @Override
    public void buildChannelList(Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap, List<IInOutChannelIndex> channelIndexSorted) {
        addIOChannel(PeripheralsConfiguration.S0_OUTPUT_CHANNEL,
                new DigitalOutputsChannel(PeripheralsConfiguration.S0_OUTPUT_CHANNEL),
                connMap, channelIndexSorted);
        addIOChannel(PeripheralsConfiguration.TEMPERATURE_CHANNEL,
                new TemperatureMeasurement(PeripheralsConfiguration.TEMPERATURE_CHANNEL),
                connMap, channelIndexSorted);
    }

    private static <T extends IInOut2ConfigChannel> void addIOChannel(
            IInOutChannelIndex channelIndex, T cfgChannel, Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap, List<IInOutChannelIndex> channelIndexSorted) {
        // put replaces an existing mapping for the same index, but add always appends, so a second
        // call on the same collections leaves one map entry per index but duplicate indices in the
        // list.
        connMap.put(channelIndex, cfgChannel);
        channelIndexSorted.add(channelIndex);
    }
}
