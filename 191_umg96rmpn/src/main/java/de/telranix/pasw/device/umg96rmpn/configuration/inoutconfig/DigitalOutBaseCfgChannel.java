/*
 * Configures a single digital output channel whose only subchannel is its own channel index. It
 * holds an output polarity element and a nested S0OutSettings object beside the inherited
 * connection usage. Lifecycle calls such as commit, reset, hasChanged, hasFailure and the default
 * handlers run the base implementation first and then forward to the S0 settings, so the two parts
 * behave as one item. The connection usage decides which settings matter: comparator or Modbus
 * remote usage needs a polarity, and S0 output needs a polarity plus the S0 settings. validate and
 * equals follow that choice, while saveConfig and loadConfig handle all fields.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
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
import de.telranix.pasw.device.umg96rmpn.configuration.tools.ValidationListener;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Digital output configuration (incl. S0-Out).
 */
@SuppressWarnings("PMD.GodClass")
public class DigitalOutBaseCfgChannel extends BaseInOutConfigChannel {

    /**
     * Created once per channel and never replaced; getS0OutSettings returns it whatever subchannel
     * is passed.
     */
    private final S0OutSettings m_S0OutSettings;
    private final Element<DigitalOutputPolarity> m_OutputPolarity;

    public DigitalOutBaseCfgChannel(IInOutChannelIndex chnlIdx) {
        super(chnlIdx);
        m_S0OutSettings = new S0OutSettings(chnlIdx);
        m_OutputPolarity = new Element<>("DIGITALOUT_POLARITY" + chnlIdx.getIDString());
        putElement(m_OutputPolarity);
        // Polarity edits are passed to a ValidationListener bound to this channel.
        m_OutputPolarity.addPropertyChangeListener(new ValidationListener(this));
    }

    @Override
    public Set<IInOutChannelIndex> getSubChannels() {
        // A one-element set, so inherited code that iterates subchannels sees only this channel's
        // own index.
        return Collections.singleton(getChannelIndex());
    }

    private IInOutChannelIndex getSubChannel() {
        return getChannelIndex();
    }

    @Override
    public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
        return m_S0OutSettings;
    }

    @Override
    public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel) {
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
    public void commit() {
        super.commit();
        m_S0OutSettings.commit();
    }

    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();
        result |= m_S0OutSettings.hasChanged();
        return result;
    }

    @Override
    public boolean hasFailure() {
        boolean result = super.hasFailure();
        result |= m_S0OutSettings.hasFailure();
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        m_S0OutSettings.reset();
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        m_S0OutSettings.resetToDefaults();
    }

    /**
     * Assigns {@code other} to this object.
     *
     * @param other another {@link IConfigurationItem}
     */
    @Override
    public void assign(IConfigurationItem other) {
        super.assign(other);
        // S0 settings are copied only from another in/out channel, looked up under this channel's
        // index; any other item type gets only the base assignment.
        if (other instanceof IInOut2ConfigChannel) {
           IInOut2ConfigChannel otherInOut = (IInOut2ConfigChannel) other;
           IS0OutSettings otherS0Out = otherInOut.getS0OutSettings(getSubChannel());
           m_S0OutSettings.assign(otherS0Out);
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        m_S0OutSettings.initWithDefaults();
    }

    @Override
    public void setDefaults() {
        getConnUsage().setDefaultValue(ConnUsageHelper.getDefaultConnUsage(getChannelIndex()));
        m_S0OutSettings.setDefaults();
        m_OutputPolarity.setDefaultValue(DigitalOutputPolarity.HIGH_ACTIVE);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DigitalOutBaseCfgChannel other = (DigitalOutBaseCfgChannel) obj;
        return compareParameters(other);
    }

    /**
     * Comparator or Modbus remote usage compares the polarity, and S0 output adds the S0 settings.
     * Any other usage compares only the usage and the subchannels.
     */
    private boolean compareParameters(DigitalOutBaseCfgChannel other) {
        boolean result = getConnUsage().equals(other.getConnUsage());
        result &= Objects.equals(getSubChannels(), other.getSubChannels());
        if (result) {
            IConnUsage connUsage = getConnUsage().getValue();
            if (ConnUsageHelper.isComparatorUsage(connUsage) || ConnUsageHelper.isModbusRemoteUsage(connUsage)) {
                result &= Objects.equals(getOutputPolarity(getSubChannel()), other.getOutputPolarity(getSubChannel()));
            } else if (ConnUsage.S0_OUT.equals(connUsage)) {
                result &= Objects.equals(getOutputPolarity(getSubChannel()), other.getOutputPolarity(getSubChannel()));
                result &= Objects.equals(getS0OutSettings(getSubChannel()), other.getS0OutSettings(getSubChannel()));
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getConnUsage(), getSubChannels());
    }

    @Override
    public Set<IConnUsage> getConnUsages() {
        return ConnUsageHelper.getConnUsages(getChannelIndex());
    }

    public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel) {
        // Returns null for any index other than this channel's own, in the same way as
        // getOutputPolarity.
        return (getSubChannel().equals(subChannel) ? InOutHelper.getDigitalOutPolarity() : null);
    }

    @Override
    public Element<DigitalOutputPolarity> getOutputPolarity(IInOutChannelIndex subChannel) {
        return (getSubChannel().equals(subChannel) ? m_OutputPolarity : null);
    }

    @Override
    public boolean validate() {
        boolean result = validateConnUsage(this);
        IConnUsage connUsage = getConnUsage().getValue();
        if (ConnUsageHelper.isComparatorUsage(connUsage) || ConnUsageHelper.isModbusRemoteUsage(connUsage)) {
            result &= validateOutputPolarity(this, getSubChannel());
        } else if (ConnUsage.S0_OUT.equals(connUsage)) {
            result &= validateOutputPolarity(this, getSubChannel());
            IS0OutSettings s0OutSettings = getS0OutSettings(getSubChannel());
            result &= (s0OutSettings == null) || s0OutSettings.validate();
        }
        return result;
    }

    /**
     * A null polarity sets the element's failure with the NotValid text, and a set one clears it,
     * so repeated validation keeps the flag current.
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
        writer.saveEnumElement(SaveTools.getSaveID(), getOutputPolarity(getSubChannel()));
        IS0OutSettings s0OutSettings = getS0OutSettings(getSubChannel());
        writer.saveVtypeElement(SaveTools.getSaveID(), s0OutSettings.getS0OutValueType());
        writer.saveDoubleElement(SaveTools.getSaveID(), s0OutSettings.getS0OutPulseWeight());
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        loadConnUsage(reader);
        reader.loadEnumElement(SaveTools.getSaveID(), getOutputPolarity(getSubChannel()), DigitalOutputPolarity.class);
        if (getS0OutSettings(getSubChannel()) != null) {
            reader.loadVtypeElement(SaveTools.getSaveID(), getS0OutSettings(getSubChannel()).getS0OutValueType());
            reader.loadDoubleElement(SaveTools.getSaveID(), getS0OutSettings(getSubChannel()).getS0OutPulseWeight());
        }
    }

    public String getSaveID() {
        // For example, an index whose ID string is "3" yields "DigitalOut_3".
        return String.format("DigitalOut_%s", getChannelIndex().getIDString());
    }
}
