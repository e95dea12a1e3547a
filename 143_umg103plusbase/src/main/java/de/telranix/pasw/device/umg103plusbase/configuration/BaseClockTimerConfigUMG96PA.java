/*
 * Holds the clock-timer configuration as a fixed list of 64 channels, all built once in the
 * constructor with the same action supplier. Each operation, such as defaults, commit, reset, the
 * change and failure checks, load and save, is passed on to every channel, and the per-channel
 * answers are combined into one. The list never grows or shrinks after construction. Channel
 * numbers used by callers start at 1 while the list starts at 0, so getChannel and assign convert
 * between the two.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerChannel;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.IClockTimerActionSupplier;

import java.util.ArrayList;
import java.util.List;

public class BaseClockTimerConfigUMG96PA extends AbstractConfigurationItem implements IClockTimerConfig, IConfigItemDefaultSetter, IConfigItemFactory<IClockTimerConfig>{
	private final static int CHANNELCOUNT = 64;
	private final List<ClockTimerChannel> m_ChannelList = new ArrayList<ClockTimerChannel>(CHANNELCOUNT);

	public BaseClockTimerConfigUMG96PA(IClockTimerActionSupplier actionSupplier) {
		for(int i=0; i<CHANNELCOUNT;i++){
			// Each channel gets its zero-based list index, so the channel that getChannel returns
			// for number 1 is built with index 0.
			m_ChannelList.add(new ClockTimerChannel(i, actionSupplier));
		}
	}
	
	@Override
	public void setDefaults() {
		m_ChannelList.stream().forEach(ClockTimerChannel::setDefaults);
	}

	@Override
	public Class<IClockTimerConfig> getConfigClass() {
		return IClockTimerConfig.class;
	}

	@Override
	public IClockTimerConfig getItem() {
		return this;
	}

	public String getDisplayName() {
		return Bundle.Device_Timer();
	}
	
	@Override
	public boolean validate() {
		boolean result = true;
		// Starts from true and ANDs in each channel's result, so the item is valid only if all 64
		// channels are. The reduce consumes the whole stream, so every channel's validate runs.
		result = m_ChannelList.stream().map(ClockTimerChannel::validate).reduce(result, (accumulator, item) -> accumulator & item);
		return result;
	}
	
	@Override
	public void commit() {
		super.commit();
		// The item's own state is committed first, then each channel's state.
		m_ChannelList.stream().forEach(AbstractConfigurationItem::commit);
	}
	
	@Override
	public void assign(IConfigurationItem item) {
		super.assign(item);
		if(item instanceof BaseClockTimerConfigUMG96PA){
			BaseClockTimerConfigUMG96PA otheritem = (BaseClockTimerConfigUMG96PA) item;
			// Numbers run from 1 to 64 because getChannel subtracts one. Both items have the same
			// count, since CHANNELCOUNT is a class constant.
			for(int channelnr = 1; channelnr <= getChannelCount(); channelnr++) {
				getChannel(channelnr).assign(otheritem.getChannel(channelnr));
			}
		}
	}

	@Override
	public boolean hasChanged() {
		boolean result = super.hasChanged();
		// ORs the item's own flag with each channel's flag, so one changed channel marks the whole
		// item as changed.
		result = m_ChannelList.stream().map(AbstractConfigurationItem::hasChanged).reduce(result, (accumulator, item) -> accumulator | item);
		return result;
	}
	
	@Override
	public boolean hasFailure() {
		boolean result = super.hasFailure();
		result = m_ChannelList.stream().map(AbstractConfigurationItem::hasFailure).reduce(result, (accumulator, item) -> accumulator | item);
		return result;
	}
	
	@Override
	public void initWithDefaults() {
		super.initWithDefaults();
		m_ChannelList.stream().forEach(AbstractConfigurationItem::initWithDefaults);
	}
	
	@Override
	public void reset() {
		super.reset();
		m_ChannelList.stream().forEach(AbstractConfigurationItem::reset);
	}
	
	@Override
	public void resetToDefaults() {
		super.resetToDefaults();
		m_ChannelList.stream().forEach(AbstractConfigurationItem::resetToDefaults);
	}
	
	@Override
	public int getChannelCount() {
		return CHANNELCOUNT;
	}

	@Override
	public String getSaveID() {
		return "ClockTimerConfig";
	}

	@Override
	public IClockTimerConfigChannel getChannel(int channelnr) {
		// Turns the 1-based number into a list index, so channel 1 is index 0 and channel 64 is
		// index 63. Numbers 0 and 65 throw IndexOutOfBoundsException.
		return m_ChannelList.get(channelnr-1);
	}

	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// Each channel reads its own part from the same reader, in list order, and reports
		// problems into the shared errList.
		m_ChannelList.stream().forEach(configchannel -> configchannel.loadConfig(reader, errList));
	}

	public void saveConfig(IConfigWriter writer) {
		m_ChannelList.stream().forEach(configchannel -> configchannel.saveConfig(writer));
	}
}
