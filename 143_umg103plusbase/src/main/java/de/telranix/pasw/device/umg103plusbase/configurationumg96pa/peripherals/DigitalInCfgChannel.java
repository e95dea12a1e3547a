/*
 * Models one digital input channel's configuration. It holds the connection usage and optional
 * edge from the base channel, plus a nested S0 input settings item. Each lifecycle call (commit,
 * reset, defaults, assign, failure and change checks) goes to the base class first and then to the
 * S0 settings. An IConnUsageHelper passed in at construction supplies the allowed and default
 * usages and edges for this channel index. A ValidationListener watches the usage and edge, and a
 * usage change also enables the edge only for external event recording. saveConfig and loadConfig
 * use the same keys in the same order, with fallbacks for older saved data.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.S0InSettingsTools;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class DigitalInCfgChannel extends BaseInOutConfigChannel {

    /**
     * One instance, built around this channel, is registered on the usage element and, when
     * present, on the edge element.
     */
    private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
    private final ConnUsageChangeListener m_connUsageChangeListener = new ConnUsageChangeListener();

    /**
     * Both fields are assigned once, in initializeS0InSettingsAndConnUsageHelper, which both
     * constructors call.
     */
    private S0InSettings m_S0InSettings;
    private IConnUsageHelper m_ConnUsageHelper;

    private static final String SAVEKEY_VERSION = "SaveVersion";

    public DigitalInCfgChannel(final IInOutChannelIndex channelIndex, final IConnUsageHelper connUsageHelper,
            final boolean supportsEventRecordTrigger) {
        super(channelIndex, supportsEventRecordTrigger);

        initializeS0InSettingsAndConnUsageHelper(channelIndex, connUsageHelper);
    }

    public DigitalInCfgChannel(IInOutChannelIndex channelIndex, IConnUsageHelper connUsageHelper) {
        super(channelIndex);

        initializeS0InSettingsAndConnUsageHelper(channelIndex, connUsageHelper);
    }

    /**
     * Runs after super in both constructors, because the base class must already expose the usage
     * and edge elements that the listeners attach to. The edge listener and the usage-change
     * listener are added only when the base provides an edge element. Without one, a usage change
     * does not reach ConnUsageChangeListener.
     */
    private void initializeS0InSettingsAndConnUsageHelper(IInOutChannelIndex channelIndex, IConnUsageHelper connUsageHelper) {
        this.m_S0InSettings = new S0InSettings(channelIndex);
        this.m_ConnUsageHelper = connUsageHelper;

        getConnUsage().addPropertyChangeListener(this.m_ValidationLstnr);
        if (this.getEdge() != null) {
            this.getEdge().addPropertyChangeListener(this.m_ValidationLstnr);
            this.getConnUsage().addPropertyChangeListener(this.m_connUsageChangeListener);
        }
    }

    public boolean supportsSelectionOfConnUsage() {
        return true;
    }

    /**
     * A digital input has no sub channels besides itself, so the set holds just this channel's
     * index.
     */
    public Set<IInOutChannelIndex> getSubChannels() {
        return Collections.singleton(getChannelIndex());
    }

    @Override
    public void commit() {
        super.commit();
        this.m_S0InSettings.commit();
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        this.m_S0InSettings.initWithDefaults();
    }

    @Override
    public void assign(final IConfigurationItem item) {
        super.assign(item);

        // S0 input settings are copied only from items of the shared in/out channel type; any
        // other item only goes through the base assign.
        if (item instanceof IInOut2ConfigChannel) {
            final IS0InSettings otherS0In = ((IInOut2ConfigChannel)item).getS0InSettings(getChannelIndex());
            this.m_S0InSettings.assign(otherS0In);
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        this.m_S0InSettings.resetToDefaults();
    }

    @Override
    public void reset() {
        super.reset();
        this.m_S0InSettings.reset();
    }

    @Override
    public boolean hasFailure() {
        return super.hasFailure() || this.m_S0InSettings.hasFailure();
    }

    @Override
    public boolean hasChanged() {
        return super.hasChanged() || this.m_S0InSettings.hasChanged();
    }

    /**
     * Seeds default values from the helper for this channel index. With the helper's default
     * getDefaultConnEdge, the edge default becomes null.
     */
    public void setDefaults() {
        this.getConnUsage().setDefaultValue(this.m_ConnUsageHelper.getDefaultConnUsage(getChannelIndex()));
        if (this.getEdge() != null) {
            this.getEdge().setDefaultValue(this.m_ConnUsageHelper.getDefaultConnEdge(getChannelIndex()));
        }

        this.m_S0InSettings.setDefaults();
    }

    public Set<IConnUsage> getConnUsages() {
        return this.m_ConnUsageHelper.getConnUsages(getChannelIndex());
    }

    public Set<IConnEdge> getEdges() {
        return this.m_ConnUsageHelper.getConnEdges(getChannelIndex());
    }

    @Override
    public IS0InSettings getS0InSettings(final IInOutChannelIndex subChannel) {
        // Returns the single settings object only for this channel's own index; any other index,
        // including null, yields null.
        return isCorrectSubChannel(subChannel) ? this.m_S0InSettings : null;
    }

    private boolean isCorrectSubChannel(final IInOutChannelIndex channelIndex) {
        return Objects.equals(channelIndex, getChannelIndex());
    }

    /**
     * Checks are combined with &= rather than returning early, so every element is validated even
     * after one fails. The edge is checked only while enabled, which ConnUsageChangeListener ties
     * to the external event recording usage.
     */
    @Override
    public boolean validate() {
        boolean result = validateConnUsage(this);
        if (this.getEdge() != null && this.getEdge().isEnabled()) {
            result &= validateEdge(this);
        }
        // Asked for with this channel's own index, so the lookup cannot return null here.
        final IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());
        result &= s0InSettings.validate();
        return result;
    }

    @Override
    public String getSaveID() {
        return String.format("DigitalIn_%s", getChannelIndex().getIDString());
    }

    public void saveConfig(final IConfigWriter writer) {
        saveConnUsage(writer);
        if (this.getEdge() != null) {
            saveEdge(writer);
        }

        final IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());
        if (s0InSettings != null) {
            // Writing version 1 marks the pulse weight as stored directly; loadConfig reads this
            // key to tell it apart from older, inverted values.
            writer.saveInteger(SaveTools.getSaveID(), SAVEKEY_VERSION + "." + getChannelIndex().getIDString(), 1);
            writer.saveDoubleElement(SaveTools.getSaveID(), s0InSettings.getS0InPulseWeight());
            writer.saveEnumElement(SaveTools.getSaveID(), s0InSettings.getS0InValueType());
            writer.saveStringElement(SaveTools.getSaveID(), s0InSettings.getS0InUsrDefTypeString());
            writer.saveStringElement(SaveTools.getSaveID(), s0InSettings.getS0InUsrDefUnitString());
            writer.saveIntegerElement(SaveTools.getSaveID(), s0InSettings.getS0PowerAvgInterval());
        }
    }

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        loadConnUsage(reader);
        if (this.getEdge() != null) {
            loadEdge(reader);
        }

        final IS0InSettings s0InSettings = getS0InSettings(getChannelIndex());
        if (s0InSettings != null) {
            // The version key is per channel, "SaveVersion." plus the index ID string, matching
            // what saveConfig writes; null means no version was saved.
            final Integer version = reader.loadInteger(SaveTools.getSaveID(), SAVEKEY_VERSION + "." + getChannelIndex().getIDString(), null);

            // Configs without a save version hold the inverted pulse weight:
            // load it into a temporary element and invert it
            if (version != null) {
                reader.loadDoubleElement(SaveTools.getSaveID(), s0InSettings.getS0InPulseWeight());
            } else {
                final Element<Double> copyEle = new Element<>(s0InSettings.getS0InPulseWeight().getName());
                reader.loadDoubleElement(SaveTools.getSaveID(), copyEle);

                // Example: an unversioned stored value of 0.5 is loaded as a pulse weight of 2.0,
                // and 4 becomes 0.25.
                final double valueTemp = copyEle.getValue();
                // A zero value stays zero to avoid a division by zero
                s0InSettings.getS0InPulseWeight().setValue(valueTemp == 0 ? 0 : 1 / valueTemp);
            }

            // Value type and the two user-defined strings are read in the same order saveConfig
            // wrote them.
            reader.loadEnumElement(SaveTools.getSaveID(), s0InSettings.getS0InValueType(), InputValueType.class);
            reader.loadStringElement(SaveTools.getSaveID(), s0InSettings.getS0InUsrDefTypeString());
            reader.loadStringElement(SaveTools.getSaveID(), s0InSettings.getS0InUsrDefUnitString());

            final Element<Integer> s0PowerAvgIntervalEle = s0InSettings.getS0PowerAvgInterval();
            // The interval is probed under its element name with a null default. A null result
            // means the key is absent, so the legacy key is tried instead.
            if (reader.loadInteger(SaveTools.getSaveID(), s0PowerAvgIntervalEle.getName(), null) == null) {
                loadS0PowerAvgIntervalLegacy(reader, s0PowerAvgIntervalEle);
            } else {
                reader.loadIntegerElement(SaveTools.getSaveID(), s0PowerAvgIntervalEle);
            }

            // Both tool calls must run after the value type is loaded, since they act on the
            // loaded S0 input value type.
            S0InSettingsTools.enableOrDisableSettingsAccordingToS0InValueType(s0InSettings);

            S0InSettingsTools.setEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(s0InSettings);
        }
    }

    /**
     * Loads the power averaging interval stored under the legacy key into s0PowerAvgIntervalEle,
     * if such a value exists, so there is no need for checking by the caller.
     */
    private void loadS0PowerAvgIntervalLegacy(final IConfigReader reader, final Element<Integer> s0PowerAvgIntervalEle) {
        // If the legacy key is absent too, the element keeps whatever value it had before loading.
        final Integer legacyStored = reader.loadInteger(SaveTools.getSaveID(), "S0InPowerAvgIntvl", null);
        if (legacyStored != null) {
            s0PowerAvgIntervalEle.setValue(legacyStored);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }

        final DigitalInCfgChannel other = (DigitalInCfgChannel)obj;

        return compareParameters(other);
    }

    /**
     * Equality looks only at the usage element and the sub-channel set. The edge and the S0 input
     * settings are not compared, so channels differing only there are equal.
     */
    private boolean compareParameters(final DigitalInCfgChannel other) {
        boolean result = this.getConnUsage().equals(other.getConnUsage());
        result &= Objects.equals(getSubChannels(), other.getSubChannels());

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same inputs equality uses, since the sub-channel set is just the channel
        // index.
        return Objects.hash(getConnUsage(), getChannelIndex());
    }

    /**
     * Property change listener that enables or disables the edge depending on the connection usage
     *
     */
    public class ConnUsageChangeListener extends AbstractValueChangeListener {

        /**
         * The edge is enabled for the external event recording usage and disabled for every other
         * one. The channel is then revalidated, and validate skips the edge while it is disabled.
         */
        protected void doValueChangeEvent(final PropertyChangeEvent evt) {
            if (DigitalInCfgChannel.this.getEdge() != null) {
                DigitalInCfgChannel.this.getEdge()
                        .setEnabled(ConnUsageUMG103Plus.DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING.equals(getConnUsage().getValue()));
                DigitalInCfgChannel.this.validate();
            }
        }

    }
}
