/*
 * Configures a digital output channel that can carry S0 pulse settings. When its index is the
 * digital output index it owns an S0OutSettings, and commit, reset, resetToDefaults,
 * initWithDefaults and assign run the base class first and then forward to those settings.
 * hasChanged and hasFailure OR the base result with the settings' result. A listener on the
 * connection usage element triggers validation whenever the usage changes. Validation, equality
 * and hashing consider the S0 settings only while the usage is S0_OUT, and saveConfig and
 * loadConfig handle the usage first and then the pulse weight.
 */
package de.telranix.pasw.device.umg96s2.configuration.peripherals;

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
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class DigitalOutCfgChannel extends BaseInOutConfigChannel {

    /**
     * Empty for any index other than the digital output; then getS0OutSettings returns null and
     * every forwarded call does nothing.
     */
    private final Optional<S0OutSettings> m_S0OutSettings;
    /**
     * Built in a field initializer with this, so it exists before the constructor body attaches it
     * to the usage element.
     */
    private final ValidationListener      m_ValidationLstnr = new ValidationListener(this);

    public DigitalOutCfgChannel(final IInOutChannelIndex chnlIdx) {
        super(chnlIdx);
        m_S0OutSettings = canS0Output(chnlIdx) ? Optional.of(new S0OutSettings(chnlIdx)) : Optional.empty();
        getConnUsage().addPropertyChangeListener(m_ValidationLstnr);
    }

    public boolean supportsSelectionOfConnUsage() {
        return true;
    }

    public Set<DigitalOutputPolarity> getTypesOutputPolarity(final IInOutChannelIndex subChannel) {
        return Collections.emptySet();
    }

    public Set<IInOutChannelIndex> getSubChannels() {
        return Collections.singleton(getChannelIndex());
    }

    @Override
    public IS0OutSettings getS0OutSettings(final IInOutChannelIndex subChannel) {
        return m_S0OutSettings.orElse(null);
    }

    public Element<DigitalOutputPolarity> getOutputPolarity(final IInOutChannelIndex subChannel) {
        return null;
    }

    /*===========================================================================
    Methoden
    ===========================================================================*/
    @Override
    public void commit() {
        super.commit();
        m_S0OutSettings.ifPresent(AbstractConfigurationItem::commit);
    }

    @Override
    public boolean hasChanged() {
        boolean result;
        result = super.hasChanged();
        // Absent settings count as unchanged, so the result is then just the base result.
        result |= m_S0OutSettings.map(AbstractConfigurationItem::hasChanged).orElse(false);
        return result;
    }

    @Override
    public boolean hasFailure() {
        boolean result;
        result = super.hasFailure();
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
    public void assign(final IConfigurationItem item) {
        super.assign(item);
        // Only another in/out channel can supply S0 settings; for other item types only the base
        // state is copied. The other channel is asked for settings under this channel's index.
        if (item instanceof IInOut2ConfigChannel) {
            final IInOut2ConfigChannel ioChannel = (IInOut2ConfigChannel) item;
            final IS0OutSettings otherS0Out = ioChannel.getS0OutSettings(getChannelIndex());
            m_S0OutSettings.ifPresent(settings -> {
                settings.assign(otherS0Out);
            });
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        m_S0OutSettings.ifPresent(AbstractConfigurationItem::initWithDefaults);
    }
    
    public void setDefaults() {

        // Only the digital output index gets a default usage (S0_OUT); for any other index the
        // default passed in is null.
        getConnUsage().setDefaultValue(ConnUsageHelper.getDefaultConnUsage(getChannelIndex()));
        m_S0OutSettings.ifPresent(S0OutSettings::setDefaults);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true; // shortcut
        }
        // Requires an exact class match, so a subclass instance never equals this one, which keeps
        // equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DigitalOutCfgChannel other = (DigitalOutCfgChannel) obj;
        return compareParameters(other);
    }

    private boolean compareParameters(final DigitalOutCfgChannel other) {
        boolean result;
        result = getConnUsage().equals(other.getConnUsage());
        result &= Objects.equals(getSubChannels(), other.getSubChannels());
        // S0 settings matter only when the usages are equal and S0_OUT. For example, two channels
        // set to DIGOUT_NONE with different pulse weights still compare equal.
        if (result) {
            final IConnUsage connUsage = getConnUsage().getValue();
            if (ConnUsageHelper.isS0OutUsage(connUsage)) {
                result &= Objects.equals(
                        getS0OutSettings(getChannelIndex()),
                        other.getS0OutSettings(getChannelIndex()));
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing the S0 settings only for S0_OUT, so equal channels get equal
        // hashes.
        return Objects.hash(getConnUsage(),
                ConnUsageHelper.isS0OutUsage(getConnUsage().getValue()) ? getS0OutSettings(getChannelIndex()) : null);
    }
    
    public Set<IConnUsage> getConnUsages() {
        return ConnUsageHelper.getConnUsages(this.getChannelIndex());
    }

    public boolean validate() {
        // The base usage check runs first, and its result is kept even when the S0 check below
        // passes.
        boolean result = validateConnUsage(this);

        final IConnUsage connUsage = getConnUsage().getValue();
        if (ConnUsageHelper.isS0OutUsage(connUsage)) {
            final Optional<IS0OutSettings> s0OutSettings = Optional.ofNullable(getS0OutSettings(getChannelIndex()));
            // Settings are checked only for S0_OUT, and missing settings count as valid.
            result &= s0OutSettings.map(settings -> settings.validate()).orElse(true);
        }

        return result;
    }

    public void saveConfig(final IConfigWriter writer) {
        // loadConfig reads the same two items in the same order, so the two methods must change
        // together.
        saveConnUsage(writer);

        final IS0OutSettings s0OutSettings = getS0OutSettings(getChannelIndex());
        if (s0OutSettings != null) {
            // Only the settings' pulse weight element is written, under the id from SaveTools;
            // without settings only the usage is saved.
            writer.saveDoubleElement(SaveTools.getSaveID(), s0OutSettings.getS0OutPulseWeight());
        }

    }

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        loadConnUsage(reader);

        final IS0OutSettings s0OutSettings = getS0OutSettings(getChannelIndex());
        if (s0OutSettings != null) {
            reader.loadDoubleElement(SaveTools.getSaveID(), s0OutSettings.getS0OutPulseWeight());
        }
    }


    private static boolean canS0Output(final IInOutChannelIndex chnlIdx) {
        // Uses the same index test as ConnUsageHelper, so a channel has S0 settings exactly when
        // S0_OUT is its default usage.
        return InOutHelper.getIndexDigitalOut().equals(chnlIdx);
    }
}
