package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.BaseS0OutSettingsUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Configuration channel for digital output channels
 *
 */
public class DigitalOutCfgChannel extends BaseInOutConfigChannel {

    private final Element<DigitalOutputPolarity> m_OutputPolarity;
    /**
     * Present only for digital outputs 1 and 2 (see canS0Output). Every lifecycle method goes
     * through the Optional, so other outputs skip all S0 handling.
     */
    private final Optional<S0OutSettings> m_S0OutSettings;
    /**
     * Field initializers run before the constructor body, so the listener is set when it is
     * registered below.
     */
    private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

    /**
     * creates a digital output configuration channel with the passed channel index
     *
     * @param chnlIdx the channel index
     */
    public DigitalOutCfgChannel(IInOutChannelIndex chnlIdx) {
        super(chnlIdx);
        // Decided once at construction from the channel index.
        m_S0OutSettings = canS0Output(chnlIdx) ? Optional.of(new S0OutSettings(chnlIdx)) : Optional.empty();

        // The element name carries the index ID string, so each output gets its own polarity
        // element: "DIGITALOUT_POLARITY" followed by that ID.
        m_OutputPolarity = new Element<>("DIGITALOUT_POLARITY" + chnlIdx.getIDString());
        // After this call the polarity is handled through the base item. The overridden lifecycle
        // methods below only touch the S0 settings.
        putElement(m_OutputPolarity);

        getConnUsage().addPropertyChangeListener(m_ValidationLstnr);
        // Changes to the conn usage and to the polarity notify the same listener.
        m_OutputPolarity.addPropertyChangeListener(m_ValidationLstnr);
    }

    /**
     * checks if this channel supports a selection of conn usages
     *
     * @return DigitalOutCfgChannel supports the selection of conn usages
     */
    public boolean supportsSelectionOfConnUsage() {
        return true;
    }

    /**
     * returns the sub channels of this channel
     *
     * @return channelIndex
     */
    public Set<IInOutChannelIndex> getSubChannels() {
        return Collections.singleton(getChannelIndex());
    }

    @Override
    public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
        // Returns null for outputs that cannot be S0 outputs, whatever sub channel is passed.
        return m_S0OutSettings.orElse(null);
    }

    @Override
    public void commit() {
        super.commit();

        m_S0OutSettings.ifPresent(AbstractConfigurationItem::commit);
    }

    /**
     * checks if this item has changed
     *
     * @return true if this item has changed
     */
    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();

        // Missing S0 settings count as unchanged.
        result |= m_S0OutSettings.map(AbstractConfigurationItem::hasChanged).orElse(false);

        return result;
    }

    /**
     * checks if this item has a failure
     *
     * @return true if this item has a failure
     */
    @Override
    public boolean hasFailure() {
        boolean result = super.hasFailure();

        // Missing S0 settings count as no failure.
        result |= m_S0OutSettings.map(AbstractConfigurationItem::hasFailure).orElse(false);

        return result;
    }

    @Override
    public void reset() {
        super.reset();

        m_S0OutSettings.ifPresent(AbstractConfigurationItem::reset);
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();

        m_S0OutSettings.ifPresent(AbstractConfigurationItem::resetToDefaults);
    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);

        if (item instanceof IInOut2ConfigChannel) {
            // The other item's S0 settings may be null, for example from an output without S0
            // support.
            IS0OutSettings otherS0Out = ((IInOut2ConfigChannel)item).getS0OutSettings(getChannelIndex());

            // Outputs without S0 support ignore the other item's settings.
            m_S0OutSettings.ifPresent(settings -> settings.assign(otherS0Out));
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();

        m_S0OutSettings.ifPresent(AbstractConfigurationItem::initWithDefaults);
    }

    /**
     * Set the default value for each value and non-value item
     */
    public void setDefaults() {
        getConnUsage().setDefaultValue(ConnUsageHelper.getDefaultConnUsage(getChannelIndex()));

        m_S0OutSettings.ifPresent(BaseS0OutSettingsUMG103Plus::setDefaults);

        // Polarity defaults to high active.
        m_OutputPolarity.setDefaultValue(DigitalOutputPolarity.HIGH_ACTIVE);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // getClass is used instead of instanceof, so an instance of a subclass is never equal to
        // this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DigitalOutCfgChannel other = (DigitalOutCfgChannel)obj;

        return compareParameters(other);
    }

    private boolean compareParameters(DigitalOutCfgChannel other) {

        boolean result = getConnUsage().equals(other.getConnUsage());

        result &= Objects.equals(getSubChannels(), other.getSubChannels());

        // Polarity is compared only for comparator or S0 output usage, and the S0 settings only
        // for S0 output usage. For other usages only the conn usage and the sub channel count.
        if (result) {
            IConnUsage connUsage = getConnUsage().getValue();

            if (ConnUsageHelper.isComparatorUsage(connUsage)) {
                // The other channel is asked with this channel's index. The sub channel sets
                // already matched, so the indices are equal and the lookup does not return null.
                result &= Objects.equals(getOutputPolarity(getChannelIndex()), other.getOutputPolarity(getChannelIndex()));
            } else if (ConnUsageHelper.isS0OutUsage(connUsage)) {
                result &= Objects.equals(getOutputPolarity(getChannelIndex()), other.getOutputPolarity(getChannelIndex()));

                result &= Objects.equals(getS0OutSettings(getChannelIndex()), other.getS0OutSettings(getChannelIndex()));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getConnUsage(), getSubChannels());
    }

    /**
     * returns the offered connections usages
     *
     * @return the offered connections usages
     */
    public Set<IConnUsage> getConnUsages() {
        return ConnUsageHelper.getConnUsages(getChannelIndex());
    }

    /**
     * returns a set containing the valid digital output polarities
     *
     * @param subChannel the sub channel to check
     * @return the valid output polarities
     */
    public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
        // Returns null for any sub channel other than this channel's own index.
        return isCorrectSubChannel(subChannel) ? InOutHelper.getDigitalOutPolarity() : null;
    }

    /**
     * returns the output polarity element
     *
     * @param subChannel the sub channel to check
     * @return the output polarity element
     */
    @Override
    public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex subChannel) {
        return isCorrectSubChannel(subChannel) ? m_OutputPolarity : null;
    }

    /**
     * checks if a candidate is the correct sub channel
     *
     * @param subChannel the candidate to check
     * @return true if candidate is the correct sub channel
     */
    private boolean isCorrectSubChannel(IInOutChannelIndex subChannel) {
        return getChannelIndex().equals(subChannel);
    }

    /**
     * validates the digital output configuration
     *
     * @return true if configuration is valid
     */
    public boolean validate() {
        boolean result = validateConnUsage(this);

        IConnUsage connUsage = getConnUsage().getValue();
        // Polarity is validated for every usage. The S0 settings are validated only for S0 output
        // usage.
        result &= validateOutputPolarity(this, getChannelIndex());

        if (ConnUsageHelper.isS0OutUsage(connUsage)) {
            Optional<IS0OutSettings> s0OutSettings = Optional.ofNullable(getS0OutSettings(getChannelIndex()));

            // Absent S0 settings count as valid, so S0 output usage on an output without S0
            // support passes this step.
            result &= s0OutSettings.map(settings -> settings.validate()).orElse(true);
        }

        return result;
    }

    /**
     * validates the output polarity
     *
     * @param ioChannel the channel to validate
     * @param subChannel the sub channel of the output polarity
     * @return false if invalid
     */
    private boolean validateOutputPolarity(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel) {
        return CheckTools.validateValuePresent(ioChannel.getOutputPolarity(subChannel));
    }

    /**
     * saves the digital output configuration into the writer
     *
     * @param writer the ConfigWriter
     */
    public void saveConfig(IConfigWriter writer) {
        saveConnUsage(writer);

        // Polarity is always written. The pulse weight is written only for S0-capable outputs, so
        // the number of elements saved differs between channels. loadConfig must follow the same
        // order and condition.
        writer.saveEnumElement(SaveTools.getSaveID(), getOutputPolarity(getChannelIndex()));

        IS0OutSettings s0OutSettings = getS0OutSettings(getChannelIndex());

        if (null != s0OutSettings) {
            writer.saveDoubleElement(SaveTools.getSaveID(), s0OutSettings.getS0OutPulseWeight());
        }
    }

    /**
     * loads the digital output configuration from the reader
     *
     * @param reader the ConfigReader
     * @param errList the list of error messages
     */
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        loadConnUsage(reader);

        // Same order and condition as saveConfig.
        reader.loadEnumElement(SaveTools.getSaveID(), getOutputPolarity(getChannelIndex()), DigitalOutputPolarity.class);

        IS0OutSettings s0OutSettings = getS0OutSettings(getChannelIndex());

        if (null != s0OutSettings) {
            reader.loadDoubleElement(SaveTools.getSaveID(), s0OutSettings.getS0OutPulseWeight());
        }
    }

    /**
     * checks if the channel can be used as s0 output
     *
     * @param chnlIdx the channel index to check
     * @return true, if digital out 1 or digital out 2
     */
    private static boolean canS0Output(IInOutChannelIndex chnlIdx) {
        // Only digital outputs 1 and 2 get S0 output settings.
        return InOutHelper.getIndexDigitalOut1().equals(chnlIdx) || InOutHelper.getIndexDigitalOut2().equals(chnlIdx);
    }

}
