package de.telranix.pasw.device.umg96pa.configuration.peripheralchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.AnalogueOutConfigChannel;
import de.telranix.pasw.device.umg96pa.configuration.peripherals.DigitalInCfgChannel;
import de.telranix.pasw.device.umg96pa.configuration.peripherals.DigitalOutCfgChannel;
import de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.List;
import java.util.Map;

/**
 * builds a channel lists for IO configuration channels
 */
public class IOChannelListBuilder implements IIOChannelListBuilder {

    /**
     * Resolved once when the class loads and shared by every builder instance.
     */
    private static final IInOutChannelIndex ANALOGUE_OUT = InOutHelper.getIndexAnalogueOut();

    private static final List<IInOutChannelIndex> DIGITAL_OUT = InOutHelper.getIndexListDigitalOutputs();

    private static final List<IInOutChannelIndex> DIGITAL_IN = InOutHelper.getIndexListDigitalInputs();

    private final IValueSpecHelper m_ValueSpecHelper;

    public IOChannelListBuilder(IValueSpecHelper valueSpecHelper) {
        m_ValueSpecHelper = valueSpecHelper;
    }

    @Override
    public void buildChannelList(Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap,
                                 List<IInOutChannelIndex> channelIdxSorting) {
        // The call order fixes the order of channelIdxSorting: all digital outputs first, then all
        // digital inputs, then the analogue output.
        DIGITAL_OUT.forEach(conn -> addIOChannel(conn, new DigitalOutCfgChannel(conn), connMap, channelIdxSorting));

        DIGITAL_IN.forEach(conn -> addIOChannel(conn, new DigitalInCfgChannel(conn), connMap, channelIdxSorting));

        // The analogue output is the only channel here that needs the value spec helper.
        addIOChannel(ANALOGUE_OUT, new AnalogueOutConfigChannel(ANALOGUE_OUT, m_ValueSpecHelper), connMap,
                     channelIdxSorting);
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
    private static <T extends IInOut2ConfigChannel> void addIOChannel(IInOutChannelIndex channelIndex, T cfgChannel,
                                                                      Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap,
                                                                      List<IInOutChannelIndex> channelIndexSorted) {
        // put replaces an entry with the same index, but add appends again. Adding one index twice
        // leaves one map entry and a duplicate in the sorted list.
        connMap.put(channelIndex, cfgChannel);
        channelIndexSorted.add(channelIndex);
    }
}
