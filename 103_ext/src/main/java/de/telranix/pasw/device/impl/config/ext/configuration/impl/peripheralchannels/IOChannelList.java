/*
 * Collects I/O channel configurations by letting each builder fill one shared map and one ordered
 * index list, then wraps both in read-only views. Callers look up a channel by index, walk the
 * indexes in list order, or reset every channel that supports defaults. The channel objects
 * themselves stay mutable through these views.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains all InOut channel config items.
 */
public class IOChannelList {
	private final Map<IInOutChannelIndex, IInOut2ConfigChannel> m_ConnMap;
	private final List<IInOutChannelIndex> m_Connections;

	public IOChannelList(List<IIOChannelListBuilder> channelInitialyzers) {
		Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap = new HashMap<IInOutChannelIndex, IInOut2ConfigChannel>();
		List<IInOutChannelIndex> channelIndexSorted = new ArrayList<IInOutChannelIndex>();
		
		// Builders run in list order on the same collections, so a later builder sees earlier
		// entries and can overwrite map keys. The index order is the order in which the builders
		// appended.
		channelInitialyzers.forEach(action -> action.buildChannelList(connMap, channelIndexSorted));
	
		m_ConnMap = Collections.unmodifiableMap(connMap);
		m_Connections = Collections.unmodifiableList(channelIndexSorted);
	}

	/**
	 * Returns list (unmodifiable) of all connection indexes.
	 */
	public List<IInOutChannelIndex> getChannelIndexSorted() {
		return m_Connections;
	}

	public IInOut2ConfigChannel getIOChannel(IInOutChannelIndex conn) {
		return m_ConnMap.get(conn);
	}

	public Collection<IInOut2ConfigChannel> getIOChannels() {
		// Values come in HashMap order, not in sorted index order, so use getChannelIndexSorted
		// when order matters.
		return Collections.unmodifiableCollection(m_ConnMap.values());
	}

	/**
	 * Initialize each item in the channel list with default values.
	 */
	public void initChannelsWithDefault() {
		m_ConnMap.values().stream().forEach(this::initWithDefault);
	}

	/**
	 * Channels that don't implement IConfigItemDefaultSetter are left unchanged.
	 */
	private void initWithDefault(IInOut2ConfigChannel chnl) {
		if (chnl instanceof IConfigItemDefaultSetter) {
			((IConfigItemDefaultSetter) chnl).setDefaults();
		}
	}
}
