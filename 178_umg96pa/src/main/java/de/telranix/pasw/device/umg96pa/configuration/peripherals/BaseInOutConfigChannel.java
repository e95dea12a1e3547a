/*
 * Base for the device's IO channels: it stores the channel index and a connection usage element
 * named after that index, and supplies null or empty answers for every settings accessor that a
 * concrete channel type does not override. Subclasses call validateConnUsage from their validation
 * to check that a usage is set and belongs to the set their getConnUsages returns. saveConnUsage
 * and loadConnUsage store the usage as its ID string and map it back by searching getConnUsages,
 * so both depend on the subclass's usage set. setDefaults is left to each subclass.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICounterTariffSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools.SaveTools;

import java.util.Collections;
import java.util.Set;

public abstract class BaseInOutConfigChannel extends AbstractConfigurationItem implements IInOut2ConfigChannel {

	//fields
	private final IInOutChannelIndex m_ChannelIndex;
	private final Element<IConnUsage> m_ConnUsage;
	
	//construction
	public BaseInOutConfigChannel(IInOutChannelIndex channelIndex) {
		m_ChannelIndex = channelIndex;
		// The element name carries the channel's ID string, so channels with different IDs get
		// differently named usage elements.
		m_ConnUsage = new Element<>("ConnUsage" + channelIndex.getIDString());
		putElement(m_ConnUsage);
	}

	/**
	 * Reinitializes the Defaultvalues of the channel
	 */
	public abstract void setDefaults();
	
	//properties
	protected IInOutChannelIndex getChannelIndex() {
		return m_ChannelIndex;
	}
	
	/**
	 * Three outcomes: a null usage is marked not set, a usage outside the channel's allowed set is
	 * marked not valid, and an allowed one has its mark cleared; for an analogue output channel
	 * holding ANALOGUE_OUT the last case applies and true is returned.
	 */
	protected boolean validateConnUsage(IInOut2ConfigChannel ioChannel) {
		boolean result;
		Element<IConnUsage> connUsageEle = ioChannel.getConnUsage();
		if (connUsageEle.getValue() == null) {
			connUsageEle.setFailure(true, Bundle.InOut2Config_NotSet());
			result = false;
		}
		else if (!ioChannel.getConnUsages().contains(connUsageEle.getValue())) {
			connUsageEle.setFailure(true, Bundle.InOut2Config_NotValid());
			result = false;
		}
		else {
			connUsageEle.resetFailure();
			result = true;
		}
		return result;
	}
	
	@Override
	public Element<IConnUsage> getConnUsage() {
		return m_ConnUsage;
	}

	/**
	 * This accessor and the ones below return null or an empty set by default; a channel type
	 * overrides only the ones it supports.
	 */
	@Override
	public IS0InSettings getS0InSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
		return Collections.emptySet();
	}
	
	@Override
	public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex subChannel) {
		return null;
	}

	public Element<String> getConnDescrString(IInOutChannelIndex index) {
		return null;
	}

	public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel) {
		return null;
	}
	
	@Override
	public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel) {
		return null;
	}
	
	public String getDisplayName() {
		// The display name comes from the channel index, not from the usage.
		return m_ChannelIndex.getDisplayString();
	}

	public ICounterTariffSettings getCounterTariffSettings(IInOutChannelIndex index) {
		return null;
	}

	@Override
	public IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/**
	 * Performs the saving of the connection usage via the corresponding {@link IConfigWriter}
	 * @param writer the corresponding {@link IConfigWriter} used to perform the save to the configuration
	 */
	protected void saveConnUsage(IConfigWriter writer) {
		Element<IConnUsage> usageEle = getConnUsage();
		// Nothing is written when no usage is set; otherwise the value is the usage's ID string,
		// stored under the element name.
		if ((usageEle != null) && (usageEle.getValue() != null)) {
			writer.saveString(SaveTools.getSaveID(), usageEle.getName(), usageEle.getValue().getIDString());
		}
	}
	
	/**
	 * Performs the loading of the connection usage via the corresponding {@link IConfigReader}
	 * @param reader the corresponding {@link IConfigReader} used to perform the load of the configuration
	 */
	protected void loadConnUsage(IConfigReader reader) {
		Element<IConnUsage> usageEle = getConnUsage();
		if (usageEle != null) {
			// A missing entry yields null, which the lookup below turns into a null usage.
			String usageID = reader.loadString(SaveTools.getSaveID(), usageEle.getName(), null);
			IConnUsage connUsage = findConnUsageByID(usageID);
			// The value is set even when no usage matched, so an unknown or missing ID clears the
			// usage, and validateConnUsage then marks it as not set.
			usageEle.setValue(connUsage);
		}
	}

	private IConnUsage findConnUsageByID(String idString) {
		// Linear search over this channel's allowed usages; a null ID matches none because equals
		// is called on the stored ID strings, and the first match wins.
		return getConnUsages().stream().filter(connUsage -> connUsage.getIDString().equals(idString)).findFirst().orElse(null);
	}

}
