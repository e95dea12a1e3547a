/*
 * Callback through which each contributor adds its channels to a shared map and to the ordered
 * index list that IOChannelList wraps afterwards.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;

import java.util.List;
import java.util.Map;

public interface IIOChannelListBuilder {

	void buildChannelList(Map<IInOutChannelIndex, IInOut2ConfigChannel> ioChannelMap,
			List<IInOutChannelIndex> channelIndexSorted);

}
