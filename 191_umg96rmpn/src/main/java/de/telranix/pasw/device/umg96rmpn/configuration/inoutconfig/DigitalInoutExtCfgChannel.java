/*
 * Configures one extended digital in/out channel that groups several subchannels. For each
 * subchannel it keeps an output polarity element and a tariff energy element, beside the
 * connection usage inherited from the base channel. The constructor builds and registers these
 * elements and wires listeners, so that an edit to the connection usage or to a polarity re-runs
 * validation at once. validate, saveConfig and loadConfig then walk the subchannels in insertion
 * order, and connection usage checking is handed to a UsageCheckDigInOutExt supplied by the
 * caller. Equality depends on the connection usage, the subchannel set and, according to the
 * chosen usage, either the polarities or the tariff energies.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.ConnUsageHelper;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.SaveTools;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.TariffControlHelper;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * I&O-channel configuration of extended digital-DI-modules
 */
public class DigitalInoutExtCfgChannel extends BaseInOutConfigChannel implements ITariffControlInput {

    /**
     * Keyed by subchannel; each element is also handed to putElement in the constructor, so the
     * base channel knows it as well.
     */
    private final Map<IInOutChannelIndex, Element<Set<Values>>> m_TariffEnergy;
    /**
     * Every subchannel maps to this channel itself, so getTariffControlSettings returns this
     * object for a known subchannel and null for an unknown one.
     */
    private final Map<IInOutChannelIndex, ITariffControlInput> m_TariffEnergyControl;
    private final Map<IInOutChannelIndex, Element<DigitalOutputPolarity>> m_OutputPolarity;
    /**
     * Checker that validateConnUsage delegates to; the channel passed to validateConnUsage is not
     * consulted.
     */
    private final UsageCheckDigInOutExt m_InOutCheck;
    /**
     * A LinkedHashSet keeps the caller's subchannel order for saving, loading and validation, and
     * drops duplicate indexes.
     */
    private final Set<IInOutChannelIndex> m_SubChannels;

    /**
     * Key under which older configurations stored the connection usage, and loadConfig falls back
     * to it when the current key is absent. It is built from InOutHelper.getIndexExtDigInOut1()
     * and not from this channel's own index.
     */
    private static final String OLDSAVESTRING_CONNUSAGE = "ConnUsage" + InOutHelper.getIndexExtDigInOut1().getIDString();
    private final InOutUsageValidationLstnr m_InOutUsageValidationLstnr = new InOutUsageValidationLstnr(this);

    /**
     * Element names are a fixed prefix plus the subchannel ID string. For example, a subchannel
     * whose ID string is "2" gets the elements "TARIFF_ENERGIES2" and "DIGITALOUT_POLARITY2".
     */
    public DigitalInoutExtCfgChannel(IInOutChannelIndex channelIndex, List<IInOutChannelIndex> subChannels, UsageCheckDigInOutExt inoutCheck) {
        super(channelIndex);
        m_SubChannels = new LinkedHashSet<>(subChannels);
        m_InOutCheck = inoutCheck;

        m_TariffEnergy = new HashMap<>(subChannels.size());
        m_TariffEnergyControl = new HashMap<>(subChannels.size());
        m_OutputPolarity = new HashMap<>(subChannels.size());

        for (IInOutChannelIndex subChannel : subChannels) {
            Element<Set<Values>> tariffEnergy = new Element("TARIFF_ENERGIES" + subChannel.getIDString());
            putElement(tariffEnergy);
            m_TariffEnergy.put(subChannel, tariffEnergy);
            m_TariffEnergyControl.put(subChannel, this);

            Element<DigitalOutputPolarity> outputPolarity = new Element("DIGITALOUT_POLARITY" + subChannel.getIDString());
            putElement(outputPolarity);
            m_OutputPolarity.put(subChannel, outputPolarity);
            // Each polarity element gets its own listener bound to its subchannel, so a change
            // re-validates only that subchannel's polarity.
            outputPolarity.addPropertyChangeListener(new OutputPolarityValidationLstnr(this, subChannel));
        }

        // Any value change of the connection usage re-runs the usage check through
        // InOutUsageValidationLstnr.
        getConnUsage().addPropertyChangeListener(m_InOutUsageValidationLstnr);
    }

    @Override
    public Set<IInOutChannelIndex> getSubChannels() {
        return m_SubChannels;
    }

    @Override
    public void setDefaults() {
        getConnUsage().setDefaultValue(ConnUsageHelper.getDefaultConnUsage(getChannelIndex()));
        for (IInOutChannelIndex subChannel : getSubChannels()) {
            getOutputPolarity(subChannel).setDefaultValue(DigitalOutputPolarity.HIGH_ACTIVE);
            getTariffEnergyTypes(subChannel).setDefaultValue(EnumSet.noneOf(Values.class));
        }
    }

    @Override
    public Set<IConnUsage> getConnUsages() {
        return ConnUsageHelper.getConnUsages(getChannelIndex());
    }

    /**
     * Offers the same polarity choices for every subchannel; the argument is not consulted.
     */
    public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
        return InOutHelper.getDigitalOutPolarity();
    }

    public Set<Values> getSelectableTariffEnergyTypes() {
        return Collections.EMPTY_SET;
    }

    @Override
    public Element<Set<Values>> getTariffEnergyTypes() {
        return null;
    }

    @Override
    public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex subChannel) {
        return m_OutputPolarity.get(subChannel);
    }

    /**
     * Returns a fresh LinkedHashSet, so callers may modify the result without touching the
     * helper's set.
     */
    public Set<Values> getSelectableTariffEnergyTypes(IInOutChannelIndex subChannel) {
        return new LinkedHashSet<>(TariffControlHelper.getTariffValues(subChannel));
    }

    public Element<Set<Values>> getTariffEnergyTypes(IInOutChannelIndex subChannel) {
        return m_TariffEnergy.get(subChannel);
    }

    @Override
    public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel) {
        return m_TariffEnergyControl.get(subChannel);
    }

    @Override
    public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
        return null;
    }

    @Override
    public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel) {
        return null;
    }

    @Override
    public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel) {
        return null;
    }

    @Override
    public boolean validate() {
        boolean result = validateConnUsage(this);
        IConnUsage connUsage = getConnUsage().getValue();

        if (ConnUsageHelper.isModbusProfinetRemoteUsage(connUsage)) {
            for (IInOutChannelIndex subChannel : getSubChannels()) {
                result &= validateOutputPolarity(this, subChannel);
            }
        }
        return result;
    }

    @Override
    protected boolean validateConnUsage(IInOut2ConfigChannel ioChannel) {
        return m_InOutCheck.validateConnUsages();
    }

    /**
     * A missing polarity marks the element failed with the NotValid text, while a present one
     * clears any earlier failure, so each run leaves the flag matching the current value.
     */
    private boolean validateOutputPolarity(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel) {
        boolean result;
        Element<DigitalOutputPolarity> outPolarEle = ioChannel.getOutputPolarity(subChannel);
        if (outPolarEle.getValue() == null) {
            result = false;
            outPolarEle.setFailure(true, Bundle.InOut2Config_NotValid());
        } else {
            result = true;
            outPolarEle.resetFailure();
        }
        return result;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        saveConnUsage(writer);
        for (IInOutChannelIndex subChannel : getSubChannels()) {
            writer.saveEnumElement(SaveTools.getSaveID(), getOutputPolarity(subChannel));
            Optional.ofNullable(getTariffEnergyTypes(subChannel)).ifPresent((ele) -> {
                if (ele.getValue() != null) {
                    writer.saveEnumSet(SaveTools.getSaveID(), ele.getName(), ele.getValue());
                }
            });
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        /*
         * Falls die Geräteconfig den Connectionusage noch nicht unter dem aktuellen Namen enthält, wird er über den alten Schlüssel geladen.
         */
        if (reader.loadString(SaveTools.getSaveID(), getConnUsage().getName(), null) == null) {
            // The temporary element only carries the old key name into loadEnumElement. Its value
            // is then copied onto the real connection usage element, which a later save writes
            // under the current name.
            Element<ConnUsage> tempEle = new Element<>(OLDSAVESTRING_CONNUSAGE);
            reader.loadEnumElement(SaveTools.getSaveID(), tempEle, ConnUsage.class);
            getConnUsage().setValue(tempEle.getValue());
        } else {
            loadConnUsage(reader);
        }
        for (IInOutChannelIndex subChannel : getSubChannels()) {
            reader.loadEnumElement(SaveTools.getSaveID(), getOutputPolarity(subChannel), DigitalOutputPolarity.class);
            if (getTariffEnergyTypes(subChannel) != null) {
                Element<Set<Values>> ele = getTariffEnergyTypes(subChannel);
                Set<Values> readset = reader.loadEnumSet(SaveTools.getSaveID(), ele.getName(), Values.class);
                // Copies the read values into a fresh EnumSet, so the element holds a mutable
                // EnumSet whatever set type the reader returned.
                Set<Values> values = EnumSet.noneOf(Values.class);
                values.addAll(readset);
                ele.setValue(values);
            }
        }
    }

    private final class InOutUsageValidationLstnr implements PropertyChangeListener {

        private final DigitalInoutExtCfgChannel m_Channel;

        private InOutUsageValidationLstnr(DigitalInoutExtCfgChannel channel) {
            m_Channel = channel;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String evtPropName = evt.getPropertyName();
            if (!evtPropName.endsWith(":Failure")
                    && !evtPropName.endsWith(":Enabled")
                    && !evtPropName.endsWith(":HintText")) {
                m_Channel.validateConnUsage(m_Channel);
            }
        }
    }

    private final class OutputPolarityValidationLstnr implements PropertyChangeListener {

        private final DigitalInoutExtCfgChannel m_Channel;
        private final IInOutChannelIndex m_SubChannel;

        private OutputPolarityValidationLstnr(DigitalInoutExtCfgChannel channel, IInOutChannelIndex subChannel) {
            m_Channel = channel;
            m_SubChannel = subChannel;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String evtPropName = evt.getPropertyName();
            if (!evtPropName.endsWith(":Failure")
                    && !evtPropName.endsWith(":Enabled")
                    && !evtPropName.endsWith(":HintText")) {
                m_Channel.validateOutputPolarity(m_Channel, m_SubChannel);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DigitalInoutExtCfgChannel other = (DigitalInoutExtCfgChannel) obj;
        return compareParameters(other);
    }

    /**
     * Compares only what the current usage needs: polarities under Modbus/Profinet remote usage,
     * and tariff energy elements under tariff control. For other usages, nothing beyond the usage
     * and the subchannels is compared. The usage is read from this side only, after the usage
     * elements compared equal.
     */
    private boolean compareParameters(DigitalInoutExtCfgChannel other) {

        boolean result = getConnUsage().equals(other.getConnUsage());
        result &= Objects.equals(getSubChannels(), other.getSubChannels());

        if (result) {
            IConnUsage connUsage = getConnUsage().getValue();
            for (IInOutChannelIndex subChannel : getSubChannels()) {
                if (ConnUsageHelper.isModbusProfinetRemoteUsage(connUsage)) {
                    result &= Objects.equals(getOutputPolarity(subChannel), other.getOutputPolarity(subChannel));
                } else if (ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(connUsage)) {
                    result &= Objects.equals(getTariffEnergyTypes(subChannel), other.getTariffEnergyTypes(subChannel));
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getConnUsage(), m_SubChannels);
    }

    /**
     * The same constant for every instance, unlike the index-based ID of the plain digital output
     * channel.
     */
    public String getSaveID() {
        return "Device_InOut2Config";
    }
}
