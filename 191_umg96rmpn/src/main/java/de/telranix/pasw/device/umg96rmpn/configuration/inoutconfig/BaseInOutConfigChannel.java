/*
 * Provides the common base for an analogue or digital in/out channel configuration: it stores the
 * channel index and one ConnUsage element whose name ends with the channel ID. It supplies the
 * ConnUsage validation, saving and loading that subclasses call from their own validate,
 * saveConfig and loadConfig, with the allowed values taken from the subclass's getConnUsages().
 * Several lookups for settings kinds that this base does not hold return null, and the display
 * name comes from the channel index.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICounterTariffSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.SaveTools;
import de.telranix.pasw.device.umg96rmpn.configuration.tools.ValidationListener;

/**
 * Basiskonfiguration für einen Analog- oder Digital-Kanal
 */
public abstract class BaseInOutConfigChannel extends AbstractConfigurationItem implements IInOut2ConfigChannel {

    private final IInOutChannelIndex m_ChannelIndex;
    private final Element<IConnUsage> m_ConnUsage;
    /**
     * A listener built for this item and attached to the ConnUsage element in the constructor.
     */
    private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

    /**
     * Konstruktor
     * @param channelIndex ChannelIndex der Konfiguration
     */
    public BaseInOutConfigChannel (IInOutChannelIndex channelIndex) {
        m_ChannelIndex = channelIndex;

        // The name ends with the channel ID and also serves as the key under which saveConnUsage
        // and loadConnUsage store the usage.
        m_ConnUsage = new Element<>("ConnUsage" + channelIndex.getIDString());
        putElement(m_ConnUsage);
        m_ConnUsage.addPropertyChangeListener(m_ValidationLstnr);
    }

    /**
     * Each subclass supplies the default values for its own elements.
     */
    public abstract void setDefaults();

    /**
     * Liefert die Referenz auf den Kanal ChannelIndex
     * @return ChannelIndex der Konfiguration
     */
    protected IInOutChannelIndex getChannelIndex() {
        return m_ChannelIndex;
    }

    /**
     * Überprüft ob ConnUsage erlaubt ist
     * @param ioChannel Basiskonfiguration für einen Analog- oder Digital-Kanal
     * @return TRUE - erlaubt, FALSE - ungültig
     */
    protected boolean validateConnUsage(IInOut2ConfigChannel ioChannel) {
        boolean result;
        Element<IConnUsage> connUsageEle = ioChannel.getConnUsage();
        // Checks the element of the channel passed in, not necessarily this one. A null value
        // fails with NotSet, a value outside that channel's getConnUsages() fails with NotValid,
        // and otherwise any earlier failure mark is cleared.
        if (connUsageEle.getValue() == null) {
            connUsageEle.setFailure(true, Bundle.InOut2Config_NotSet());
            result = false;
        } else {
            if (!ioChannel.getConnUsages().contains(connUsageEle.getValue())) {
                connUsageEle.setFailure(true, Bundle.InOut2Config_NotValid());
                result = false;
            } else {
                connUsageEle.resetFailure();
                result = true;
            }
        }

        return result;
    }

    /**
     * Überprüft ob ConnUsage erlaubt ist
     * @param ioChannel Basiskonfiguration für einen Analog- oder Digital-Kanal
     * @return TRUE - erlaubt, FALSE - ungültig
     */
    protected boolean checkConnUsageEle(IInOut2ConfigChannel ioChannel) {
        boolean result;
        Element<IConnUsage> connUsageEle = ioChannel.getConnUsage();
        // Applies the same three cases as validateConnUsage to the ConnUsage element of the given
        // channel.
        if (connUsageEle.getValue() == null) {
            connUsageEle.setFailure(true, Bundle.InOut2Config_NotSet());
            result = false;
        } else {
            if (!ioChannel.getConnUsages().contains(connUsageEle.getValue())) {
                connUsageEle.setFailure(true, Bundle.InOut2Config_NotValid());
                result = false;
            } else {
                connUsageEle.resetFailure();
                result = true;
            }
        }

        return result;
    }

    public boolean supportsSelectionOfConnUsage() {
        // The base always reports that the usage can be selected.
        return true;
    }

    @Override
    public Element<IConnUsage> getConnUsage() {
        return m_ConnUsage;
    }

    public IS0InSettings getS0InSettings(IInOutChannelIndex index) {
        // The base returns null for settings kinds such as S0 input, connection description,
        // output polarity and counter tariff.
        return null;
    }

    public  Element<String> getConnDescrString(IInOutChannelIndex index) {
        return null;
    }

    public String getDisplayName() {
        return m_ChannelIndex.getDisplayString();
    }

    @Override
    public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex index) {
        return null;
    }

    public ICounterTariffSettings getCounterTariffSettings(IInOutChannelIndex index) {
        return null;
    }

    /**
     * Liefert die Einstellungen für den Analog-Ausgang
     * @param subChannel Subkanal
     * @return null, der Kanal hat keine Einstellungen für den Analog-Ausgang
     */
    public IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex subChannel) {
        return null;
    }

    /**
     * Speichert ConnUsage
     * @param writer Writer für die Konfiguration
     */
    protected void saveConnUsage(IConfigWriter writer) {
        final Element<IConnUsage> usageEle = getConnUsage();
        // Nothing is written when no usage is set, so a later load finds no entry and sets the
        // element to null.
        if (usageEle != null && usageEle.getValue() != null) {
            writer.saveString(SaveTools.getSaveID(), usageEle.getName(), usageEle.getValue().getIDString());
        }
    }

    /**
     * Lädt ConnUsage
     * @param reader Reader für die Konfiguration
     */
    protected void loadConnUsage(IConfigReader reader) {
        final Element<IConnUsage> usageEle = getConnUsage();
        if (usageEle != null) {
            // A missing entry yields null, and findConnUsageByID maps both null and unknown IDs to
            // null, so the element is overwritten on every load, possibly with null.
            final String usageID = reader.loadString(SaveTools.getSaveID(), usageEle.getName(), null);
            final IConnUsage connUsage = findConnUsageByID(usageID);
            usageEle.setValue(connUsage);
        }
    }

    /**
     * Liefert die ConnUsage anhand der ID
     * @param idString ID des Objekts
     * @return Gefundene ConnUsage oder null
     */
    private IConnUsage findConnUsageByID(String idString) {
        // Searches only the usages this channel allows; for example, a saved ID that is not in
        // that set gives null.
        return getConnUsages().stream()
                .filter(connUsage -> connUsage.getIDString().equals(idString))
                .findFirst()
                .orElse(null);
    }
}
