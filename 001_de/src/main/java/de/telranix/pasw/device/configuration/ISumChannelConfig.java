package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.sumchannelconfig.ISumSourceType;

import java.util.Set;

/**
 * Sum channel settings: for each result channel, the sources that may be summed and the ones
 * currently selected. The selection is held in an Element whose value is a Set of sources.
 */
public interface ISumChannelConfig extends IConfigurationItem
{
    /**
     * This key string uses the PROP_ prefix. Match the string exactly, not the constant name.
     */
    public static final String PROPERTY_CHANNELSTOSUM = "PROP_CHANNELSTOSUM";

    /**
     * Returns the value channels for which the user can choose which sources to sum.<br>
     * Each element of the returned set is used as argument for
     * {@link #isMultiSelect(Types)}, {@link #getSelectableSources(Types)} and {@link #getSelectedSources(Types)}.
     *
     * @return the value channels whose sources may be summed
     */
    public Set<Types> getResultChannels();

    /**
     * @param resultChannelKey one element of {@link #getResultChannels()}
     * @return true if more than one source may be selected for this channel
     */
    public boolean isMultiSelect(Types resultChannelKey);

    /**
     * @param resultChannelKey one element of {@link #getResultChannels()}
     * @return Returns a <code>Set&lt;ISumSourceType&gt;</code> containing the sources that the user may choose to sum.
     */
    public Set<ISumSourceType> getSelectableSources(Types resultChannelKey);

    /**
     *
     * @param resultChannelKey one element of {@link #getResultChannels()}
     * @return Returns the selected sources for this channel as an Element-container.
     * The Value of which is a <code>Set&lt;ISumSourceType&gt;</code> containing all sources that are selected.
     */
    public Element< Set<ISumSourceType> > getSelectedSources(Types resultChannelKey);

}
