package de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICounterTariffSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Collections;
import java.util.Set;

/**
 * Implementation of channel settings for a specific channel-index.
 */
public abstract class BaseInOutConfigChannel extends AbstractConfigurationItem
		implements IInOut2ConfigChannel, IConfigItemDefaultSetter {
	/** Specific channel-index of the implementation. */
	private final IInOutChannelIndex m_ChannelIndex;

	/**
	 * Current settings for the channel connection usage--<br>
	 * E.g. "Not used", "S<sub>0</sub>-Input" or "S<sub>0</sub>-Output".
	 */
	private final Element<IConnUsage> m_ConnUsage;
	/** Current settings for the channel edge--<br> E.g. "POSITIVE", "NEGATIVE". */
	private Element<IConnEdge> m_Edge;

	/**
	 * Channel settings for a specific channel index.
	 * @param channelIndex specific channelIndex, like <em>ChannelType.USER_1</em> or
	 * S<sub>0</sub>MultiIOChannelIndex.S0_1<br>
	 * @param supportsEventRecordTrigger Support edge trigger for an event recorder.
	 */
	public BaseInOutConfigChannel(IInOutChannelIndex channelIndex, boolean supportsEventRecordTrigger) {
		// The other constructor runs first, so ConnUsage always exists. The edge element is added
		// only when event-record triggering is supported; otherwise m_Edge stays null.
		this(channelIndex);
		if(supportsEventRecordTrigger) {
			// The channel's ID string is part of the name so each channel's edge is saved under
			// its own entry.
			m_Edge = new Element<IConnEdge>("ConnEdge" + channelIndex.getIDString());
			putElement(m_Edge);
		}
	}

	/**
	 * Channel settings for a specific channel index.
	 * @param channelIndex specific channelIndex, like <em>ChannelType.USER_1</em> or
	 * S<sub>0</sub>MultiIOChannelIndex.S0_1<br>
	 */
	public BaseInOutConfigChannel(IInOutChannelIndex channelIndex) {
		m_ChannelIndex = channelIndex;

		// The name includes the channel's ID string because every channel saves under the same
		// save ID, and only the element name tells their entries apart.
		m_ConnUsage = new Element<IConnUsage>("ConnUsage" + channelIndex.getIDString());
		putElement(m_ConnUsage);
	}

	/**
	 * Initialize channel with default values.
	 */
	@Override
	public abstract void setDefaults();

	/**
	 * Specific channelIndex, like <em>ChannelType.USER_1</em> or
	 * S<sub>0</sub>MultiIOChannelIndex.S0_1<br>
	 */
	protected IInOutChannelIndex getChannelIndex() {
		return m_ChannelIndex;
	}

	/**
	 * Shared by all channels; entries are kept apart only by element name.
	 */
	public String getSaveID() {
		return SaveTools.getSaveID();
	}
	
	/**
	 * Check if the current ConnUsage is part of the supported ones.
	 * @param ioChannel to validate, get the ConnUsage from 
	 * <i>ioChannel.getConnUsage()</i> and compare it with<br>
	 * <i>ioChannel.getConnUsages()</i>.
	 * @return true, ConnUsage has a valid value.
	 */
	protected boolean validateConnUsage(IInOut2ConfigChannel ioChannel) {
		// Checks the given channel, which need not be this one.
		return CheckTools.validateOneFromSet(ioChannel.getConnUsage(), ioChannel.getConnUsages());
	}

	/**
	 * Check if the current Edge is part of the supported ones.
	 * @param ioChannel to validate, get the settings from <i>ioChannel.getEdge()</i> and
	 * compare it with<br> <i>ioChannel.getEdges()</i>.
	 * @return true, Edge has a valid value.
	 */
	protected boolean validateEdge(IInOut2ConfigChannel ioChannel) {
		// getEdge() is null for channels built without event-record trigger support.
		return CheckTools.validateOneFromSet(ioChannel.getEdge(), ioChannel.getEdges());
	}

	///////////////////////////////////////////////////////////////////////////
//	Interface methods
//
	@Override
	public Element<IConnUsage> getConnUsage() {
		return m_ConnUsage;
	}

	/**
	 * Trigger edge for an event recorder.
	 * @return <code>null</code>, if no event record trigger is supported.
	 */
	@Override
	public Element<IConnEdge> getEdge() {
		// Set only by the two-argument constructor with supportsEventRecordTrigger true.
		return m_Edge;
	}

	/**
	 * S<sub>0</sub>-input specific settings, which includes:<br>
	 * <ul>
	 * <li>pulses per impulse value
	 * <li>alert threshold
	 * <li>in and out impulse
	 * </ul>
	 * @return <code>null</code>, If the index is out of range.
	 */
	@Override
	public IS0InSettings getS0InSettings(IInOutChannelIndex subChannel) {
		// The base offers no S0-input settings for any sub-channel; subclasses that support them
		// override this.
		return null;
	}

	/**
	 * Get all supported types of the output polarity.
	 * @return contains DigitalOutputPolarity object(s) or an empty set
	 */
	public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
		// Returns an empty set rather than null, so callers can iterate without a null check.
		return Collections.emptySet();
	}

	/**
	 * Get the current setting of the output polarity.
	 * @return the output polarity element or null if not supported
	 */
	@Override
	public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex subChannel) {
		return null;
	}
	/**
	 * Element string for describing the connection.
	 * @return null if none is supported.
	 */
	@Override
	public Element<String> getConnDescrString(IInOutChannelIndex index) {
		return null;
	}

	/**
	 * Channel specific settings for tariff control input, which includes:<br>
	 * <ul>
	 * <li>active level
	 * </ul>
	 * @return <code>null</code>, If the index is out of range.
	 */
	public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel) {
		return null;
	}
	/**
	 * Channel specific settings for S<sub>0</sub>-output, which includes:<br>
	 * <ul>
	 * <li>pulses per impulse value
	 * <li>min impuls length
	 * <li>in and out impulse
	 *</ul>
	 * @return <code>null</code>, If the index is out of range.
	 */
	@Override
	public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/**
	 * Channel specific settings for a temperature measurement input, which includes:<br>
	 * <ul>
	 * <li>type of the attached resistance temperature detector (RTD) device
	 * <li>measuring range 
	 * <li>engineering unit
	 * <li>humidity setting
	 * <li>scaling
	 * <li>high and low limit
	 * </ul>
	 * @return <code>null</code>, if not a temperature measurement.
	 */
	@Override
	public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/**
	 * Channel specific settings for current measurement.
	 * @return <code>null</code>, if not a current measurement.
	 */
	public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/**
	 * See {@link IInOutChannelIndex#getDisplayString() }.
	 */
	public String getDisplayName() {
		// The name comes from the channel index, so channels with the same index show the same
		// name.
		return m_ChannelIndex.getDisplayString();
	}

	/**
	 * Channel specific settings for counter / tariffs.
	 * @return <code>null</code>, if not a counter/tariff input.
	 */
	public ICounterTariffSettings getCounterTariffSettings(IInOutChannelIndex index) {
		return null;
	}

	@Override
	public IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex subChannel) {
		return null;
	}
	
	/**
	 * Store current value of ConnUsage as ID string.
	 */
	protected void saveConnUsage(IConfigWriter writer) {
		Element<IConnUsage> usageEle = getConnUsage();
		// Nothing is written while the usage has no value, so a later load reads the default null.
		if (usageEle != null && usageEle.getValue() != null) {
			writer.saveString(getSaveID(), usageEle.getName(), usageEle.getValue().getIDString());
		}
	}

	/**
	 * Store the current value of the edge element.
	 */
	protected void saveEdge(IConfigWriter writer) {
		Element<IConnEdge> edgeEle = getEdge();
		// edgeEle is null when event-record triggering is unsupported; it is passed on as it is.
		writer.saveValuesFromInterfaceElement(getSaveID(), edgeEle);
	}

	protected void loadConnUsage(IConfigReader reader) {
		Element<IConnUsage> usageEle = getConnUsage();
		if (usageEle != null) {
			// A missing entry loads as null. That matches no usage, so the element's value is
			// cleared rather than kept.
			String usageID = reader.loadString(getSaveID(), usageEle.getName(), null);
			IConnUsage connUsage = findConnUsageByID(usageID);
			// An ID not found in getConnUsages() also sets null, so only supported usages are ever
			// loaded.
			usageEle.setValue(connUsage);
		}
	}

	protected void loadEdge(IConfigReader reader) {
		Element<IConnEdge> edgeEle = getEdge();
		// getEdges() is passed along as the set of edges the loaded value is matched against.
		reader.loadValuesFromInterfaceElement(getSaveID(), edgeEle, getEdges());
	}

	private IConnUsage findConnUsageByID(String idString) {
		// Calls equals on the usage's own ID, so a null idString just gives no match and returns
		// null. If IDs repeat, the first usage wins.
		return getConnUsages().stream().filter(connUsage -> connUsage.getIDString().equals(idString)).findFirst()
				.orElse(null);
	}

	private IConnEdge findEdgeByID(String idString) {
		return getEdges().stream().filter(edge -> edge.getIDString().equals(idString)).findFirst().orElse(null);
	}

}
