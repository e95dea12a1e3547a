package de.telranix.pasw.device.umg96pa.configuration.peripheralchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.umg96pa.configuration.peripherals.TempMeasConfigChannel;
import de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools.InOutHelper;

import java.util.List;
import java.util.Map;

/**
 * builds a channel lists for IO configuration channels
 */
public class IOChannelListBuilderRCM implements IIOChannelListBuilder {

    /**
     * Resolved once when the class loads and shared by every builder instance.
     */
    private static final IInOutChannelIndex TEMPMEAS_IN = InOutHelper.getIndexTempMeas();

    /**
     * builds a channel lists for IO configuration channels
     *
     * @param connMap the list of the indexed io configuration channels
     * @param channelIndexSorted the sorted list of the io configuration channels
     */
    @Override
    public void buildChannelList(Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap,
                                 List<IInOutChannelIndex> channelIndexSorted) {
        // Only the temperature measurement channel is added. The passed map and list are appended
        // to, never cleared, so entries already in them are kept.
        addIOChannel(TEMPMEAS_IN, new TempMeasConfigChannel(TEMPMEAS_IN), connMap, channelIndexSorted);
    }

    /**
     * adds a IO configuration channel to the connMap and the channelIndexSorted
     *
     * @param <T> the type of the io configuration channel
     * @param channelIndex the IO channelIndex of the io configuration channel
     * @param cfgChannel the io configuration channel
     * @param connMap the list of the indexed io configuration channels
     * @param channelIndexSorted the sorted list of the io configuration channels
     */
    private static <T extends BaseInOutConfigChannel> void addIOChannel(IInOutChannelIndex channelIndex, T cfgChannel,
                                                                        Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap,
                                                                        List<IInOutChannelIndex> channelIndexSorted) {
        // Same put and add rule as the other builder: a repeated index replaces the map entry but
        // is appended to the list again. The channel must be a BaseInOutConfigChannel.
        connMap.put(channelIndex, cfgChannel);
        channelIndexSorted.add(channelIndex);
    }
}
