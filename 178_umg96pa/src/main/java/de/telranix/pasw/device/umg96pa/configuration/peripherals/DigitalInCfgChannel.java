package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Configuration channel for digital input
 *
 */
public class DigitalInCfgChannel extends BaseInOutConfigChannel {

    /**
     * Bound to this channel. It is registered on the conn usage element in the constructor.
     */
    private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

    /**
     * One S0 input settings object per channel, created for the channel's own index and never null
     * after construction.
     */
    final S0InSettings m_S0InSettings;

    /**
     * creates a digital in configuration channel
     *
     * @param channelIndex the channelIndex of the channel
     */
    public DigitalInCfgChannel(IInOutChannelIndex channelIndex) {
        super(channelIndex);
        m_S0InSettings = new S0InSettings(channelIndex);
        // Field initializers run after super() and before this body, so the listener is already
        // set when it is registered here.
        getConnUsage().addPropertyChangeListener(m_ValidationLstnr);
    }

    /**
     * checks if this channel supports a selection of conn usages
     *
     * @return DigitalInCfgChannel supports the selection of conn usages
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
    public void commit() {
        // Every lifecycle method handles the base channel first and then the S0 settings, so both
        // parts stay in step.
        super.commit();
        m_S0InSettings.commit();
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        m_S0InSettings.initWithDefaults();
    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);
        // Items that are not IInOut2ConfigChannel only copy the base part, and the S0 settings
        // stay unchanged.
        if (item instanceof IInOut2ConfigChannel) {
            // The other item is asked with this channel's index. Another DigitalInCfgChannel
            // returns its settings only when its index equals this one.
            IS0InSettings otherS0In = ((IInOut2ConfigChannel) item).getS0InSettings(getChannelIndex());
            m_S0InSettings.assign(otherS0In);
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        m_S0InSettings.resetToDefaults();
    }

    @Override
    public void reset() {
        super.reset();
        m_S0InSettings.reset();
    }

    /**
     * checks if this item has a failure
     *
     * @return true if this item has a failure
     */
    @Override
    public boolean hasFailure() {
        return super.hasFailure() || m_S0InSettings.hasFailure();
    }

    /**
     * checks if this item has changed
     *
     * @return true if this item has changed
     */
    @Override
    public boolean hasChanged() {
        return super.hasChanged() || m_S0InSettings.hasChanged();
    }

    /**
     * set the default values of the conn usage and the S0 settings
     */
    public void setDefaults() {
        getConnUsage().setDefaultValue(ConnUsageHelper.getDefaultConnUsage(getChannelIndex()));
        m_S0InSettings.setDefaults();
    }

    /**
     * returns the offered connections usages
     *
     * @return the offered connections usages
     */
    public Set<IConnUsage> getConnUsages() {
        return ConnUsageHelper.getConnUsages(getChannelIndex());
    }

    @Override
    public IS0InSettings getS0InSettings(IInOutChannelIndex subChannel) {
        // Returns null for any index other than this channel's own, so callers passing a foreign
        // index must check for null.
        return isCorrectSubChannel(subChannel) ? m_S0InSettings : null;
    }

    /**
     * checks if the candidate is the current sub channel index
     *
     * @param channelIndex the candidate to check
     * @return true if the candidate is the current sub channel index
     */
    private boolean isCorrectSubChannel(IInOutChannelIndex channelIndex) {
        // Objects.equals makes a null candidate give false instead of throwing.
        return Objects.equals(channelIndex, getChannelIndex());
    }

    /**
     * validates the s0 input configuration
     *
     * @return false if s0 input configuration is invalid
     */
    public boolean validate() {
        boolean result = validateConnUsage(this);

        IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());
        // With &= both validations always run, even when the conn usage check has already failed.
        result &= s0InSettings.validate();

        return result;
    }

    /**
     * save the s0 input configuration into the writer
     *
     * @param writer the ConfigWriter
     */
    public void saveConfig(IConfigWriter writer) {
        saveConnUsage(writer);

        IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());

        if (null != s0InSettings) {
            // The write order is pulse weight, value type, type string, unit string, then power
            // averaging interval. loadConfig reads the elements in this same order and must be
            // kept in step with it.
            writer.saveDoubleElement(SaveTools.getSaveID(), s0InSettings.getS0InPulseWeight());

            writer.saveEnumElement(SaveTools.getSaveID(), s0InSettings.getS0InValueType());

            writer.saveStringElement(SaveTools.getSaveID(), s0InSettings.getS0InUsrDefTypeString());

            writer.saveStringElement(SaveTools.getSaveID(), s0InSettings.getS0InUsrDefUnitString());

            writer.saveIntegerElement(SaveTools.getSaveID(), s0InSettings.getS0PowerAvgInterval());
        }
    }

    /**
     * loads the s0 input configuration from the reader
     *
     * @param reader the ConfigReader
     * @param errList the list of error messages
     */
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        loadConnUsage(reader);

        IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());

        if (null != s0InSettings) {
            // Same order as saveConfig. Each element takes the next save ID.
            reader.loadDoubleElement(SaveTools.getSaveID(), s0InSettings.getS0InPulseWeight());

            // The enum class is needed to turn the stored value back into an InputValueType.
            reader.loadEnumElement(SaveTools.getSaveID(), s0InSettings.getS0InValueType(), InputValueType.class);

            reader.loadStringElement(SaveTools.getSaveID(), s0InSettings.getS0InUsrDefTypeString());

            reader.loadStringElement(SaveTools.getSaveID(), s0InSettings.getS0InUsrDefUnitString());

            reader.loadIntegerElement(SaveTools.getSaveID(), s0InSettings.getS0PowerAvgInterval());
        }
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

        DigitalInCfgChannel other = (DigitalInCfgChannel)obj;

        return compareParameters(other);
    }

    private boolean compareParameters(DigitalInCfgChannel other) {

        // Only the conn usage and the sub channel set take part in equality. The S0 input settings
        // are not compared.
        boolean result = getConnUsage().equals(other.getConnUsage());
        result &= Objects.equals(getSubChannels(), other.getSubChannels());

        if (result) {
            IConnUsage value = getConnUsage().getValue();
        }

        return result;
    }

    @Override
    public int hashCode() {
        // The sub channel set is a singleton of the channel index, so hashing the index matches
        // the sub channel comparison in equals.
        return Objects.hash(getConnUsage(), getChannelIndex());
    }
}
