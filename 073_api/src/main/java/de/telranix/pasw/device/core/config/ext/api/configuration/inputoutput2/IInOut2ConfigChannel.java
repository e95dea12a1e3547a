package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;

import java.util.Collections;
import java.util.Set;

/**
 * Group of channels with similar application.
 * Provides multiple channels with one function that can be selected from groups list.
 */
public interface IInOut2ConfigChannel extends IConfigurationItem {

    /**
     * Property names for the group-level and per-channel elements below.
     */
    public static final String PROP_CONNUSAGE = "ConnUsage";

    public static final String PROP_CONN_EDGE = "ConnEdge";

    public static final String PROP_S0INDESCR = "S0InDescr";

    public static final String PROP_DIGITALOUT_POLARITY = "DIGITALOUT_POLARITY";

    /**
     * Tells whether the connection usage selection below applies to this group.
     */
    boolean supportsSelectionOfConnUsage();

    Set<IConnUsage> getConnUsages();

    /**
     * The selection shall prepare the settings of the managed channels,
     * normalization relates to the common device hw.
     * Preparation could be, e.g., disabling unused excitation channels,
     * base units for deviding ranges correct.
     */
    @ElementSelectionSource(method = "getConnUsages")
    Element<IConnUsage> getConnUsage();

    /**
     * Returns list of channel index in this channel group.
     *
     * @return Return an empty set to show that the control group is not active for the given device.
     */
    Set<IInOutChannelIndex> getSubChannels();

    /**
     * The per-channel getters are iterated over the indices from getSubChannels. An empty set
     * there marks the group as inactive for the device.
     */
    @ElementIteratedBy(method = "getSubChannels")
    IS0InSettings getS0InSettings(IInOutChannelIndex channel);

    /**
     * Returns the description of the given channel.
     *
     * @return Element to edit the description.
     */
    @ElementIteratedBy(method = "getSubChannels")
    Element<String> getConnDescrString(IInOutChannelIndex channel);

    @ElementIteratedBy(method = "getSubChannels")
    IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel);

    @ElementIteratedBy(method = "getSubChannels")
    Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel);

    /**
     * The choices depend on the channel: the selection source is getTypesOutputPolarity, called
     * with the same channel index.
     */
    @ElementIteratedBy(method = "getSubChannels")
    @ElementSelectionSource(method = "getTypesOutputPolarity", methodParameters = IInOutChannelIndex.class)
    Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex channel);

    /**
     * Returns tariff control settings per channel. Its default per-channel selection is empty
     * unless the implementation overrides it.
     */
    @ElementIteratedBy(method = "getSubChannels")
    ITariffControlInput getTariffControlSettings(IInOutChannelIndex channel);

    @ElementIteratedBy(method = "getSubChannels")
    ICounterTariffSettings getCounterTariffSettings(IInOutChannelIndex channel);

    @ElementIteratedBy(method = "getSubChannels")
    ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex channel);

    @ElementIteratedBy(method = "getSubChannels")
    ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex channel);

    @ElementIteratedBy(method = "getSubChannels")
    IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex channel);

    /**
     * Get the valid edges for the channel in the group.
     * @return Set of IConnEdge, empty in case no edges are supported
     */
    default Set<IConnEdge> getEdges() {
        // The empty default means the group supports no edges.
        return Collections.emptySet();
    }

    /**
     * Get the configured edge for the channel in the group.
     */
    @ElementSelectionSource(method = "getEdges")
    default Element<IConnEdge> getEdge() {
        // The default is null even though getEdges is the selection source. An implementation that
        // returns a non-empty edge set must override this as well.
        return null;
    }
}
