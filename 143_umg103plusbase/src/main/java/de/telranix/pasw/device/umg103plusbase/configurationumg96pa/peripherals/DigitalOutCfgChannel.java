/*
 * Models one digital output channel's configuration: the inherited connection usage, a polarity
 * element, and S0 output settings that exist only for the first two digital outputs. Lifecycle
 * calls go to the base class first and then, when present, to the S0 settings. An absent settings
 * object counts as unchanged and failure-free. The injected IConnUsageHelper lists the available
 * usages and tells whether a usage is a comparator or S0 output, which selects what validate and
 * equals check. saveConfig and loadConfig handle usage, polarity and pulse weight in matching
 * order.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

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
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Configuration class for 1 digital output channel
 *
 */
public class DigitalOutCfgChannel extends BaseInOutConfigChannel {

    /**
     * The element name is "DIGITALOUT_POLARITY" followed by the index ID string, giving each
     * channel's polarity its own key.
     */
    private final Element<DigitalOutputPolarity> m_OutputPolarity;
    /**
     * Empty for channels that cannot emit S0 pulses, so every use goes through ifPresent, map or a
     * null check.
     */
    private final Optional<S0OutSettings> m_S0OutSettings;

    private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
    private final IConnUsageHelper m_ConnUsageHelper;

    /**
     * Constructor
     *
     * @param chnlIdx channel index
     * @param connUsageHelper implementation of {@link IConnUsageHelper}
     */
    public DigitalOutCfgChannel(final IInOutChannelIndex chnlIdx, final IConnUsageHelper connUsageHelper) {
        super(chnlIdx);

        // The S0 capability is fixed here from the channel index; changing the usage later neither
        // creates nor drops the settings.
        this.m_S0OutSettings = canS0Output(chnlIdx) ? Optional.of(new S0OutSettings(chnlIdx)) : Optional.empty();
        this.m_OutputPolarity = new Element<>("DIGITALOUT_POLARITY" + chnlIdx.getIDString());

        putElement(m_OutputPolarity);
        this.m_ConnUsageHelper = connUsageHelper;

        // The same ValidationListener instance is registered on both the usage and the polarity
        // element.
        getConnUsage().addPropertyChangeListener(m_ValidationLstnr);
        m_OutputPolarity.addPropertyChangeListener(m_ValidationLstnr);
    }

    public boolean supportsSelectionOfConnUsage() {
        return true;
    }

    public Set<IInOutChannelIndex> getSubChannels() {
        return Collections.singleton(getChannelIndex());
    }

    @Override
    public IS0OutSettings getS0OutSettings(final IInOutChannelIndex subChannel) {
        // Ignores the requested sub channel; callers get null whenever this channel has no S0
        // output.
        return this.m_S0OutSettings.orElse(null);
    }

    @Override
    public void commit() {
        super.commit();
        this.m_S0OutSettings.ifPresent(AbstractConfigurationItem::commit);
    }

    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();
        result |= this.m_S0OutSettings.map(AbstractConfigurationItem::hasChanged).orElse(false);
        return result;
    }

    @Override
    public boolean hasFailure() {
        boolean result = super.hasFailure();
        result |= this.m_S0OutSettings.map(AbstractConfigurationItem::hasFailure).orElse(false);
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        this.m_S0OutSettings.ifPresent(AbstractConfigurationItem::reset);
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        this.m_S0OutSettings.ifPresent(AbstractConfigurationItem::resetToDefaults);
    }

    @Override
    public void assign(final IConfigurationItem item) {
        super.assign(item);

        if (item instanceof IInOut2ConfigChannel) {
            final IS0OutSettings otherS0Out = ((IInOut2ConfigChannel)item).getS0OutSettings(getChannelIndex());

            // When this channel has no S0 output, the other item's settings are ignored even if it
            // has them.
            this.m_S0OutSettings.ifPresent(settings -> settings.assign(otherS0Out));
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        this.m_S0OutSettings.ifPresent(AbstractConfigurationItem::initWithDefaults);
    }

    public void setDefaults() {
        this.getConnUsage().setDefaultValue(this.m_ConnUsageHelper.getDefaultConnUsage(getChannelIndex()));
        this.m_S0OutSettings.ifPresent(BaseS0OutSettingsUMG103Plus::setDefaults);
        // Polarity defaults to high active for every channel.
        this.m_OutputPolarity.setDefaultValue(DigitalOutputPolarity.HIGH_ACTIVE);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }

        final DigitalOutCfgChannel other = (DigitalOutCfgChannel)obj;

        return compareParameters(other);
    }

    private boolean compareParameters(final DigitalOutCfgChannel other) {
        boolean result = this.getConnUsage().equals(other.getConnUsage());
        result &= Objects.equals(getSubChannels(), other.getSubChannels());

        // Deeper checks run only if usage and sub channels already match, so the usage read here
        // is the same on both sides. Polarity is compared only for comparator and S0 output
        // usages, and the S0 settings only for S0 output. For any other usage, channels differing
        // only in those values are equal.
        if (result) {
            final IConnUsage connUsage = this.getConnUsage().getValue();

            if (this.m_ConnUsageHelper.isComparatorUsage(connUsage)) {
                result &=
                    Objects.equals(getOutputPolarity(getChannelIndex()), other.getOutputPolarity(getChannelIndex()));

            } else if (this.m_ConnUsageHelper.isS0OutUsage(connUsage)) {
                result &=
                    Objects.equals(getOutputPolarity(getChannelIndex()), other.getOutputPolarity(getChannelIndex()));
                result &=
                    Objects.equals(getS0OutSettings(getChannelIndex()), other.getS0OutSettings(getChannelIndex()));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only usage and sub channels, which equality always compares, so equal channels
        // get equal hashes.
        return Objects.hash(getConnUsage(), getSubChannels());
    }

    public Set<IConnUsage> getConnUsages() {
        return this.m_ConnUsageHelper.getConnUsages(getChannelIndex());
    }

    /**
     * The same polarity set is offered whatever sub channel is passed.
     */
    public Set<DigitalOutputPolarity> getTypesOutputPolarity(final IInOutChannelIndex subChannel) {
        return InOutHelper.getDigitalOutPolarity();
    }

    @Override
    public Element<DigitalOutputPolarity> getOutputPolarity(final IInOutChannelIndex subChannel) {
        return isCorrectSubChannel(subChannel) ? m_OutputPolarity : null;
    }

    private boolean isCorrectSubChannel(final IInOutChannelIndex subChannel) {
        return this.getChannelIndex().equals(subChannel);
    }

    @Override
    public boolean validate() {
        boolean result = validateConnUsage(this);

        final IConnUsage connUsage = this.getConnUsage().getValue();
        // Polarity is validated for every usage, whereas equals compares it only for comparator
        // and S0 output usages.
        result &= validateOutputPolarity(this, this.getChannelIndex());

        // validate S0 pulse weight only if S0 output was selected
        if (this.m_ConnUsageHelper.isS0OutUsage(connUsage)) {
            // A channel set to S0 output but without S0 settings passes this check, because
            // orElse(true) counts missing settings as valid.
            final Optional<IS0OutSettings> s0OutSettings =
                Optional.ofNullable(this.getS0OutSettings(getChannelIndex()));
            result &= s0OutSettings.map(IConfigurationItem::validate).orElse(true);
        }

        return result;
    }

    private boolean validateOutputPolarity(final IInOut2ConfigChannel ioChannel, final IInOutChannelIndex subChannel) {
        return CheckTools.validateValuePresent(ioChannel.getOutputPolarity(subChannel));
    }

    @Override
    public String getSaveID() {
        return String.format("DigitalOut_%s", getChannelIndex().getIDString());
    }

    public void saveConfig(final IConfigWriter writer) {
        saveConnUsage(writer);
        writer.saveEnumElement(SaveTools.getSaveID(), getOutputPolarity(getChannelIndex()));
        final IS0OutSettings s0OutSettings = getS0OutSettings(getChannelIndex());

        // A pulse weight is written only for channels with S0 settings, and loadConfig reads it
        // under the same condition, keeping both in step.
        if (s0OutSettings != null) {
            writer.saveDoubleElement(SaveTools.getSaveID(), s0OutSettings.getS0OutPulseWeight());
        }
    }

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        loadConnUsage(reader);
        reader.loadEnumElement(SaveTools.getSaveID(), getOutputPolarity(getChannelIndex()),
            DigitalOutputPolarity.class);

        final IS0OutSettings s0OutSettings = getS0OutSettings(getChannelIndex());

        if (s0OutSettings != null) {
            reader.loadDoubleElement(SaveTools.getSaveID(), s0OutSettings.getS0OutPulseWeight());
        }
    }

    /**
     * Only the first two digital outputs defined by InOutHelper support S0 pulse output.
     */
    private static boolean canS0Output(final IInOutChannelIndex chnlIdx) {
        return InOutHelper.getIndexDigitalOut1().equals(chnlIdx)
            || InOutHelper.getIndexDigitalOut2().equals(chnlIdx);
    }

}
