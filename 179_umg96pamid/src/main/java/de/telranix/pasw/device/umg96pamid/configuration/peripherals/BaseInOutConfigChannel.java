/*
 * Provides the common base for input/output channel configurations. It holds a fixed channel index
 * and a usage element whose name is derived from that index. Every per-kind settings getter
 * returns null or an empty set, so a subclass overrides only the kinds of settings it really
 * offers. Subclasses call validateConnUsage to check a usage against the channel's allowed usages.
 * They call saveConnUsage and loadConnUsage to store the usage by its ID string and to map that
 * string back to one of the allowed usages.
 */
package de.telranix.pasw.device.umg96pamid.configuration.peripherals;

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
import de.telranix.pasw.device.umg96pamid.configuration.peripheralsconfigtools.SaveTools;

import java.util.Collections;
import java.util.Set;

/**
 * Basiskomponente die unter IInOut2ConfigChannel die Möglichkeit der Rückgabe
 * der Einstellungen ermöglicht. Zudem beherbergt es die ConnUsage Elemente.
 * 
 *
 */
public abstract class BaseInOutConfigChannel extends AbstractConfigurationItem
		implements IInOut2ConfigChannel {

	/**
	 * Der IInOutChannelIndex muss immer im Konstruktor angegeben werden
	 * und ist unveränderbar.
	 */
	private final IInOutChannelIndex m_ChannelIndex;

	/**
	 * Auswahl Element welche die Nutzung (ConnUsage) bestimmt
	 */
	private final Element<IConnUsage> m_ConnUsage;

	public BaseInOutConfigChannel(IInOutChannelIndex channelIndex) {
		// Channel Index darf nicht null sein.
		m_ChannelIndex = channelIndex;
		// The index's ID string is added to the name, so each channel's usage element has a name
		// of its own; this is also the key under which the usage is saved.
		m_ConnUsage = new Element<>("ConnUsage"+channelIndex.getIDString());
		
		// Registering the element makes the usage part of the configuration item from the start,
		// before any subclass adds its own elements.
		putElement(m_ConnUsage);
	}
	
	@Override
	public abstract void setDefaults();
	
	/**
	 * @return Index des Channels (SubChannels).
	 */
	protected IInOutChannelIndex getChannelIndex() {
		return m_ChannelIndex;
	}

	protected boolean validateConnUsage(IInOut2ConfigChannel ioChannel) {
		boolean result;
		Element<IConnUsage> connUsageEle = ioChannel.getConnUsage();
		// A missing usage is reported as not set, before any check on whether the usage is
		// allowed.
		if (connUsageEle.getValue() == null) {
			connUsageEle.setFailure(true, Bundle.InOut2Config_NotSet());
			result = false;
		} else if (!ioChannel.getConnUsages().contains(connUsageEle.getValue())) {
			connUsageEle.setFailure(true, Bundle.InOut2Config_NotValid());
			result = false;
		} else {
			// Clearing the failure here removes a mark left by an earlier failed check once the
			// usage is acceptable again.
			connUsageEle.resetFailure();
			result = true;
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel#getConnUsage()
	 */
	@Override
	public Element<IConnUsage> getConnUsage() {
		return m_ConnUsage;
	}

	@Override
	public IS0InSettings getS0InSettings(IInOutChannelIndex subChannel) {
		// null here and in the getters below means this channel offers no settings of that kind;
		// subclasses override only the getters they support.
		return null;
	}

    @Override
    public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
        // An empty set rather than null means no output polarity can be chosen.
        return Collections.emptySet();
    }

	@Override
	public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex subChannel) {
		return null;
	}

	@Override
	public Element<String> getConnDescrString(IInOutChannelIndex index) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel#getTariffControlSettings(de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex)
	 */
	@Override
	public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel#getS0OutSettings(de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex)
	 */
	@Override
	public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel#getTemperatureMeasSettings(de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex)
	 */
	@Override
	public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel#getCurrentMeasSettings(de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex)
	 */
	@Override
	public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/**
	 * @return Index.getDisplayString()
	 */
	public String getDisplayName() {
		// The display name comes straight from the channel index, so it matches the index and is
		// not stored separately.
		return m_ChannelIndex.getDisplayString();
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel#getCounterTariffSettings(de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex)
	 */
	@Override
	public ICounterTariffSettings getCounterTariffSettings(IInOutChannelIndex index) {
		return null;
	}


	@Override
	public IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex subChannel) {
		return null;
	}

	/*
	 * Methoden für Import und Export der validierungsrelevanten Werte.
	 */

	/**
	 * Speichert die ConnUsage.
	 * 
	 * @param writer
	 *            {@link IConfigWriter}
	 */
	protected void saveConnUsage(IConfigWriter writer) {
		Element<IConnUsage> usageEle = getConnUsage();
		// Nothing is written when no usage is set; on loading, the missing entry then makes the
		// reader return its null default.
		if (usageEle != null) {
			if (usageEle.getValue() != null) {
				// Only the usage's ID string is stored, under the element's index-based name, not
				// the usage object itself.
				writer.saveString(SaveTools.getSaveID(),
						usageEle.getName(), ((IConnUsage) usageEle.getValue())
								.getIDString());
			}
		}
	}

	/**
	 * Lädt die ConnUsage.
	 * 
	 * @param reader
	 *            {@link IConfigReader}.
	 */
	protected void loadConnUsage(IConfigReader reader) {
		Element<IConnUsage> usageEle = getConnUsage();
		if (usageEle != null) {
			String usageID = reader.loadString(SaveTools.getSaveID(),
					usageEle.getName(), null);
			// An ID that is missing or unknown gives null, which validateConnUsage then reports as
			// not set.
			IConnUsage connUsage = findConnUsageByID(usageID);
			usageEle.setValue(connUsage);
		}
	}

	private IConnUsage findConnUsageByID(String idString) {
		// Matching only looks through getConnUsages, so a stored usage that this channel does not
		// allow loads as null; for an analogue output only the ANALOGUE_OUT ID matches.
		return getConnUsages().stream()
				.filter(connUsage -> connUsage.getIDString().equals(idString))
				.findFirst()
				.orElse(null);
	}

}
