/*
 * Fills the caller's channel map and ordered index list with this device's single digital output
 * channel, pairing its index with a freshly built DigitalOutCfgChannel.
 */
package de.telranix.pasw.device.umg96s2.configuration.peripheralchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg96s2.configuration.peripherals.DigitalOutCfgChannel;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.InOutHelper;

import java.util.List;
import java.util.Map;

public class IOChannelListBuilder implements IIOChannelListBuilder {

    private static final IInOutChannelIndex DIGITAL_OUT   = InOutHelper.getIndexDigitalOut();

    public void buildChannelList(final Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap, final List<IInOutChannelIndex> channelIndexSorted) {
        addIOChannel(DIGITAL_OUT, new DigitalOutCfgChannel(DIGITAL_OUT), connMap, channelIndexSorted);
    }

    /**
     * Both collections belong to the caller and must be mutable. Map put replaces an earlier
     * channel under the same index, but list add appends again, so building twice into the same
     * collections leaves a duplicate index in the list.
     */
    private static <T extends IInOut2ConfigChannel> void addIOChannel(
            final IInOutChannelIndex channelIndex,
            final T cfgChannel,
            final Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap,
            final List<IInOutChannelIndex> channelIndexSorted) {
        connMap.put(channelIndex, cfgChannel);
        // The list keeps insertion order, which gives the order channels are listed in.
        channelIndexSorted.add(channelIndex);
    }

}
