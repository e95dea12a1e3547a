/*
 * Builds the peripheral configuration from a list of channel builders and registers every non-null
 * element of every channel and subchannel in this item. It also holds one S0 output pulse-width
 * element tied to a single connector index. Lifecycle calls such as commit, reset, resetToDefaults
 * and initWithDefaults run the base class first and then forward to each channel. hasChanged and
 * hasFailure OR the base result with the result of each channel. Validation joins the abstract
 * pulse-width check with each connector's own validation. It runs after loading, after default
 * initialisation, and on every change of the pulse width through a listener.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IOChannelList;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This base class implements the configuration of the peripherals.<br>
 * This implementation uses the base class implementation for configuring the communication channels connected to
 * these peripherals.
 *
 */
public abstract class BasePeripheralConfig extends AbstractConfigurationItem implements IPeripheralsConfig,
        IConfigItemDefaultSetter {


    /**
     * The channel-list with the configuration of the channels.
     */
    private final IOChannelList                         m_ChannelList;
    /**
     * This is the only pulse-width element; getS0PulseWidth returns it only for m_IndexForS0Out.
     */
    private final Element<Integer>                      m_S0PulseWidth;
    private final IInOutChannelIndex                    m_IndexForS0Out;
    /**
     * Field initialisers run before the constructor body, so the listener already exists when the
     * constructor attaches it.
     */
    private final ValidationS0PulseListener             m_ValidationS0PulseListener = new ValidationS0PulseListener(
            this);


    /**
     * Constructor for creation of the channel-list configuration.
     *
     * @param channelListBuilder all builder of all the channels
     * @param s0OutPulseIndex configchannel only for S0Out (no analogue outputs)
     */
    public BasePeripheralConfig(List<IIOChannelListBuilder> channelListBuilder, IInOutChannelIndex s0OutPulseIndex) {
        m_ChannelList = new IOChannelList(channelListBuilder);
        m_IndexForS0Out = s0OutPulseIndex;
        // The name is a fixed prefix plus the connector's ID string, so it stays unique for
        // whatever index the subclass passes.
        m_S0PulseWidth = new Element<>("DIGITALOUT_SOOUT_PULSEWIDTH" + s0OutPulseIndex.getIDString());

        putElement(m_S0PulseWidth);
        // From here on, every value change of the pulse width reruns validatePulseWidth.
        m_S0PulseWidth.addPropertyChangeListener(m_ValidationS0PulseListener);
        // Each channel's usage element is registered, then every subchannel's settings groups. A
        // group the subchannel does not have comes back null and is skipped, and putChannelElement
        // skips single null elements.
        m_ChannelList.getIOChannels().forEach(channel -> {
            putChannelElement(channel.getConnUsage());

            channel.getSubChannels().forEach(subChannel -> {
                putChannelElement(channel.getConnDescrString(subChannel));
                putChannelElement(channel.getOutputPolarity(subChannel));
                IAnalogueOutputSettings analogueOutputSettings = channel.getAnalogueOutputSettings(subChannel);
                if (analogueOutputSettings != null) {
                    putChannelElement(analogueOutputSettings.getAnalogueOutEnabled());
                    putChannelElement(analogueOutputSettings.getEndValue());
                    putChannelElement(analogueOutputSettings.getOutputRange());
                    putChannelElement(analogueOutputSettings.getParamAddress());
                    putChannelElement(analogueOutputSettings.getStartValue());
                    putChannelElement(analogueOutputSettings.getValueSubType());
                    putChannelElement(analogueOutputSettings.getValueType());
                }

                IS0InSettings s0InSettings = channel.getS0InSettings(subChannel);
                if (s0InSettings != null) {
                    putChannelElement(s0InSettings.getS0EnergyDescription());
                    putChannelElement(s0InSettings.getS0EnergyUnit());
                    putChannelElement(s0InSettings.getS0InPulseWeight());
                    putChannelElement(s0InSettings.getS0InUsrDefTypeString());
                    putChannelElement(s0InSettings.getS0InUsrDefUnitString());
                    putChannelElement(s0InSettings.getS0InValueType());
                    putChannelElement(s0InSettings.getS0PowerAvgInterval());
                }

                IS0OutSettings s0OutSettings = channel.getS0OutSettings(subChannel);
                if (s0OutSettings != null) {
                    putChannelElement(s0OutSettings.getS0OutPulseWeight());
                    putChannelElement(s0OutSettings.getS0OutValueType());
                }

                ITemperatureMeasurement temperatureMeasSettings = channel.getTemperatureMeasSettings(subChannel);
                if (temperatureMeasSettings != null) {
                    putChannelElement(temperatureMeasSettings.getTempMeasMode());
                    putChannelElement(temperatureMeasSettings.getTempMeasOffset());
                }

            });
        });

    }


    /**
     * Takes a raw Element because the registered elements hold different value types, and it
     * ignores null so optional settings need no check at each call.
     */
    @SuppressWarnings ("rawtypes")
    private void putChannelElement(Element element) {
        if (element != null) {
            putElement(element);
        }
    }


    @Override
    public String getDisplayName() {
        return "peripherals";
    }


    @Override
    public boolean validate() {

        // Uses &= rather than && so that every channel is still validated after the pulse width or
        // an earlier channel has failed.
        boolean result = validatePulseWidth(this);
        for (IInOutChannelIndex conn : getConnectors()) {
            IInOut2ConfigChannel ioChannel = getIOConfig(conn);
            result &= ioChannel.validate();
        }
        return result;

    }


    /**
     * validate the s0 pulse with configuration
     *
     * @param config is the peripheral configuration
     * @return true, if ok
     */
    protected abstract boolean validatePulseWidth(IPeripheralsConfig config);

    @Override
    public Set<IInOutChannelIndex> getConnectors() {
        // Copies the sorted index list into a LinkedHashSet, which keeps the sorted order and
        // drops duplicates; each call returns a new set.
        return new LinkedHashSet<>(m_ChannelList.getChannelIndexSorted());
    }


    @Override
    public IInOut2ConfigChannel getIOConfig(IInOutChannelIndex conn) {
        return m_ChannelList.getIOChannel(conn);
    }


    @Override
    public Element<Integer> getS0PulseWidth(IInOutChannelIndex conn) {
        // Any other connector, such as one without S0 output, gets null, and callers must handle
        // that.
        if (m_IndexForS0Out.equals(conn)) {
            return m_S0PulseWidth;
        }
        return null;
    }


    @Override
    public String getS0PulseWidthUnit(IInOutChannelIndex conn) {
        // Returns the same unit text whatever connector is passed.
        return Bundle.PeripheralsSettings_S0PulseWidth_Millisek();
    }


    @Override
    public void commit() {
        super.commit();
        // Base elements are committed before any channel.
        m_ChannelList.getIOChannels().stream().forEach(IConfigurationItem::commit);
    }


    @Override
    public void setDefaults() {
        // The subclass sets the pulse-width default before the channel list applies the channel
        // defaults.
        setDefaultS0OutPulseWidth();
        m_ChannelList.initChannelsWithDefault();
    }

    /**
     * default initalization of s0 pulse width
     */
    protected abstract void setDefaultS0OutPulseWidth();


    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);
        // Channels are copied index by index, and only when the source is also a
        // BasePeripheralConfig. Each of this item's indices is looked up in the other item as
        // well.
        if (item instanceof BasePeripheralConfig) {
            BasePeripheralConfig otherItem = (BasePeripheralConfig) item;
            m_ChannelList.getChannelIndexSorted().stream()
                    .forEach(type -> getIOConfig(type).assign(otherItem.getIOConfig(type)));

        }
    }


    @Override
    public boolean hasFailure() {
        boolean result = super.hasFailure();
        // The reduce starts from the base result and ORs in every channel's hasFailure. Every
        // channel is asked, because reduce consumes the whole stream; for example, base false with
        // channels [false, true] gives true.
        result = m_ChannelList.getIOChannels().stream().map(IConfigurationItem::hasFailure).reduce(result,
                (accumulator, item) -> accumulator || item);
        return result;
    }


    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();
        // Same OR-reduction as hasFailure: true if the base or any channel reports a change.
        result = m_ChannelList.getIOChannels().stream().map(IConfigurationItem::hasChanged).reduce(result,
                (accumulator, item) -> accumulator || item);
        return result;
    }


    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        m_ChannelList.getIOChannels().stream().forEach(IConfigurationItem::initWithDefaults);
        // Validation follows the defaults so that each channel's validation runs against the new
        // values; the returned boolean is not used.
        validate();
    }


    @Override
    public void reset() {
        super.reset();
        m_ChannelList.getIOChannels().stream().forEach(IConfigurationItem::reset);
    }


    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        m_ChannelList.getIOChannels().stream().forEach(IConfigurationItem::resetToDefaults);
    }


    @Override
    public String getSaveID() {
        // The save ID comes from SaveTools rather than from a literal, and the pulse width is
        // stored under it.
        return SaveTools.getSaveID();
    }


    @Override
    public void saveConfig(IConfigWriter writer) {
        // getS0PulseWidth(m_IndexForS0Out) always returns m_S0PulseWidth, so this writes the pulse
        // width before each channel saves itself.
        writer.saveIntegerElement(getSaveID(), getS0PulseWidth(m_IndexForS0Out));
        m_ChannelList.getIOChannels().stream().forEach(configchannel -> configchannel.saveConfig(writer));

    }


    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadIntegerElement(getSaveID(), getS0PulseWidth(m_IndexForS0Out));
        m_ChannelList.getIOChannels().stream().forEach(configchannel -> configchannel.loadConfig(reader, errList));
        // Validation runs only after the pulse width and all channels are loaded, so the checks
        // see the complete loaded state.
        validate();

    }


    /**
     * Listener for validation of the s0 pulse width
     *
     */
    private static class ValidationS0PulseListener extends AbstractValueChangeListener {


        /**
         * Back-reference to the owning configuration, set once at construction.
         */
        private final BasePeripheralConfig m_ConfigItem;


        private ValidationS0PulseListener(BasePeripheralConfig configItem) {
            m_ConfigItem = configItem;
        }


        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // The check runs against the owning configuration, and its boolean result is
            // discarded.
            m_ConfigItem.validatePulseWidth(m_ConfigItem);
        }
    }
}
