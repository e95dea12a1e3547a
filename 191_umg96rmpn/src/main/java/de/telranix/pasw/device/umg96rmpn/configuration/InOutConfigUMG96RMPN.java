/*
 * Configures the meter's inputs and outputs as a map of channel objects keyed by channel index,
 * plus one global S0 output pulse width in milliseconds. The map holds analog inputs, base digital
 * outputs, the overall extension digital channel and each extension digital in/out. commit, reset,
 * resetToDefaults, initWithDefaults, hasChanged and hasFailure combine the superclass with every
 * channel in the map. setDefaults and the file load and save handle the pulse-width element
 * directly and then every channel. Device transfer is delegated to base-module and then
 * extension-module loaders and savers. Loading from a reader or the device, and initWithDefaults,
 * end with validate so failure flags match the new values.
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig.AnalogueInConfigChannel;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig.BaseInOutConfigChannel;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig.DigitalInoutExtCfgChannel;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig.DigitalOutBaseCfgChannel;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig.UsageCheckDigInOutExt;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.BaseModuleLoader;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.BaseModuleSaver;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.ExtModuleLoader;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.ExtModuleSaver;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.SaveTools;
import de.telranix.pasw.tasks.Task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class InOutConfigUMG96RMPN extends AbstractConfigurationItem implements IInOutConfig2, IConfigUMG96RM {

    /**
     * The only index under which the global pulse width is exposed; getS0PulseWidth returns null
     * for every other index.
     */
    private final static IInOutChannelIndex INDEX_FOR_S0OUT = InOutHelper.getIndexS0OutPulseWidth();
    private final static List<IInOutChannelIndex> ANALOGUE_IN = InOutHelper.getIndexListExtAnalog();
    private final static List<IInOutChannelIndex> DIGITAL_OUT_BASE = InOutHelper.getIndexListBaseDigitalOutputs();
    private final static List<IInOutChannelIndex> DIGITAL_EXT_IN_OUT = InOutHelper.getIndexListExtDigInOut();
    private final static IInOutChannelIndex CHANNELINDEX_DIG_EXT = InOutHelper.getIndexExtDigInOutOverall();
    /**
     * Default pulse width in milliseconds. It satisfies every rule in validatePulseWidth: at least
     * 10, at most 320000, and a multiple of 10.
     */
    private final static int DEFAULT_S0OUT_PULSEWIDTH = 50;
    /**
     * CONNECTIONS holds the analog inputs, base digital outputs and the overall extension index.
     * CONNECTIONS_EXT adds each individual extension digital index before the overall one. Both
     * are insertion-ordered sets built in the static block, so duplicates collapse and iteration
     * follows that order.
     */
    private final static Set<IInOutChannelIndex> CONNECTIONS;
    private final static Set<IInOutChannelIndex> CONNECTIONS_EXT;
    /**
     * Holds one channel per index of CONNECTIONS_EXT, filled in the constructor. The forwarding
     * methods iterate its values, whose HashMap order is unspecified.
     */
    private final Map<IInOutChannelIndex, BaseInOutConfigChannel> m_ConnMap;
    private final Element<Integer> m_S0PulseWidth;
    /**
     * Initialized before the constructor body runs, so the listener already exists when it is
     * attached to m_S0PulseWidth.
     */
    private final ValidationS0PulseListener m_ValidationS0PulseListener = new ValidationS0PulseListener(this);

    static {
        //Statics, before objects. -> statics are initialized before objects are created
        List<IInOutChannelIndex> conns = new ArrayList<IInOutChannelIndex>(ANALOGUE_IN);
        conns.addAll(DIGITAL_OUT_BASE);
        conns.add(CHANNELINDEX_DIG_EXT);

        CONNECTIONS = new LinkedHashSet<IInOutChannelIndex>(conns);

        List<IInOutChannelIndex> conns1 = new ArrayList<IInOutChannelIndex>(ANALOGUE_IN);
        conns1.addAll(DIGITAL_OUT_BASE);
        conns1.addAll(DIGITAL_EXT_IN_OUT);
        conns1.add(CHANNELINDEX_DIG_EXT);

        CONNECTIONS_EXT = new LinkedHashSet<IInOutChannelIndex>(conns1);
    }

    public InOutConfigUMG96RMPN() {
        //Now Objects
        m_ConnMap = new HashMap<IInOutChannelIndex, BaseInOutConfigChannel>();

        //Analog Inputs
        ANALOGUE_IN.stream().forEach(conn -> addIOChannel(conn, new AnalogueInConfigChannel(conn), m_ConnMap));

        //Digital Outputs (base devices)
        DIGITAL_OUT_BASE.stream().forEach(conn -> addIOChannel(conn, new DigitalOutBaseCfgChannel(conn), m_ConnMap));

        //Digital Inputs+Outputs (extendable)
        UsageCheckDigInOutExt inoutCheck = new UsageCheckDigInOutExt(this);
        // The overall extension channel and each individual extension channel share one
        // UsageCheckDigInOutExt and the same list of extension indices. Optional.of here simply
        // runs the registration once.
        Optional.of(CHANNELINDEX_DIG_EXT).ifPresent(conn -> addIOChannel(conn, new DigitalInoutExtCfgChannel(conn, InOutHelper.getIndexListExtDigInOut(), inoutCheck), m_ConnMap));
        DIGITAL_EXT_IN_OUT.stream().forEach(conn -> addIOChannel(conn, new DigitalInoutExtCfgChannel(conn, InOutHelper.getIndexListExtDigInOut(), inoutCheck), m_ConnMap));


        //S0-Output (Global)
        m_S0PulseWidth = new Element<Integer>("DIGITALOUT_SOOUT_PULSEWIDTH" + InOutHelper.getTypeS0OutPulseWidth().name());
        putElement(m_S0PulseWidth);
        m_S0PulseWidth.addPropertyChangeListener(m_ValidationS0PulseListener);
    }

    /**
     * A later put with the same index replaces the channel stored earlier.
     */
    private static <T extends BaseInOutConfigChannel> void addIOChannel(IInOutChannelIndex channelIndex, T cfgChannel, Map<IInOutChannelIndex, BaseInOutConfigChannel> connMap) {
        connMap.put(channelIndex, cfgChannel);

    }

    public String getDisplayName() {
        return Bundle.Device_InputOutput();
    }

    @Override
    public boolean validate() {
        // The pulse width is checked first, and &= keeps every channel validating after a failure.
        // Only the indices of getConnectors are visited, not the individual extension indices of
        // getConnectorsExt.
        boolean result = validatePulseWidth(this);
        for (IInOutChannelIndex conn : this.getConnectors()) {
            IInOut2ConfigChannel ioChannel = this.getIOConfig(conn);
            result &= ioChannel.validate();
        }
        return result;
    }

    /**
     * Rules are checked in order and the first failing one sets the message: value set, at least
     * 10, at most 320000, multiple of 10. For example, 50 passes, 5 fails the lower bound, 325
     * fails the step rule, 320010 fails the upper bound and 320000 passes.
     */
    private boolean validatePulseWidth(IInOutConfig2 ioConfig) {
        Element<Integer> pulsewidthele = ioConfig.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth());
        boolean result;
        if (pulsewidthele.getValue() == null) {
            result = false;
            String errtext = Bundle.InOut2Config_PulseWidth_NotSet();
            pulsewidthele.setFailure(true, errtext);
        } else if (pulsewidthele.getValue() < 10) {
            result = false;
            String errtext = Bundle.InOut2Config_PulseWidth_LessThan10Msec();
            pulsewidthele.setFailure(true, errtext);
        } else if (pulsewidthele.getValue() > 320000) {
            result = false;
            String errtext = Bundle.InOut2Config_PulseWidth_HigherThan320Sec();
            pulsewidthele.setFailure(true, errtext);
        } else if (pulsewidthele.getValue() % 10 != 0) {
            result = false;
            String errtext = Bundle.InOut2Config_PulseWidth_OnlySteps10Msek();
            pulsewidthele.setFailure(true, errtext);
        } else {
            result = true;
            pulsewidthele.resetFailure();
        }
        return result;
    }

    @Override
    public IInOut2ConfigChannel getIOConfig(IInOutChannelIndex conn) {
        // Returns null for an index that is not in the map.
        return m_ConnMap.get(conn);
    }

    @Override
    public Element<Integer> getS0PulseWidth(IInOutChannelIndex conn) {
        //INDEX_FOR_S0OUT = InOutHelper.getIndexS0OutPulseWidth() -> Global for devices ( not per channel)
        return INDEX_FOR_S0OUT.equals(conn) ? m_S0PulseWidth : null;
    }

    @Override
    public String getS0PulseWidthUnit(IInOutChannelIndex conn) {
        return Bundle.InOut2Config_S0PulseWidth_Millisek();
    }

    @Override
    public void commit() {
        super.commit();
        // Each channel commits after the superclass has committed this item's own elements.
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.commit());
    }

    @Override
    public void setDefaults() {
        // This relies on getS0PulseWidth returning the element for INDEX_FOR_S0OUT; any other
        // index would give null here.
        getS0PulseWidth(INDEX_FOR_S0OUT).setDefaultValue(DEFAULT_S0OUT_PULSEWIDTH);
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.setDefaults());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            InOutConfigUMG96RMPN other = (InOutConfigUMG96RMPN) obj;
            // Both sides return the same static set once the classes match, so this test always
            // passes. The real comparison is the pulse-width element and the channel at each index
            // of getConnectorsExt.
            boolean result = Objects.equals(getConnectors(), other.getConnectors());
            if (result) {
                //DigOut Frequ
                result &= Objects.equals(getS0PulseWidth(INDEX_FOR_S0OUT), other.getS0PulseWidth(INDEX_FOR_S0OUT));

                //IO Config
                for (IInOutChannelIndex input : this.getConnectorsExt()) {
                    result &= Objects.equals(this.getIOConfig(input), other.getIOConfig(input));
                }
            }
            return result;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_ConnMap, m_S0PulseWidth);
    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);

        // Channels are copied only when the source is of this same class; otherwise only
        // super.assign runs. Each channel takes over the source's channel at the same index.
        if (item instanceof InOutConfigUMG96RMPN) {
            InOutConfigUMG96RMPN otherItem = (InOutConfigUMG96RMPN) item;
            m_ConnMap.keySet().stream().forEach(type -> getIOConfig(type).assign(otherItem.getIOConfig(type)));
        }
    }

    @Override
    public boolean hasFailure() {
        boolean result = super.hasFailure();
        // reduce starts from the superclass result and ORs in each channel's flag with
        // non-short-circuit |. For example, superclass false and one failing channel gives true.
        result = m_ConnMap.values().stream().map(channel -> channel.hasFailure()).<Boolean>reduce(result, (accumulator, _item) -> accumulator | _item);
        return result;
    }

    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();
        // Uses the same fold as hasFailure: the item has changed if the superclass or any channel
        // reports a change.
        result = m_ConnMap.values().stream().map(configchannel -> configchannel.hasChanged()).<Boolean>reduce(result, (accumulator, _item) -> accumulator | _item);
        return result;
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.initWithDefaults());
        // Validation runs after all defaults are in place, so the failure flags reflect the
        // defaulted values.
        validate();
    }

    @Override
    public void reset() {
        super.reset();
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.reset());
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.resetToDefaults());
    }

    @Override
    public Set<IInOutChannelIndex> getConnectors() {
        return Collections.unmodifiableSet(CONNECTIONS);
    }

    @Override
    public Set<IInOutChannelIndex> getConnectorsExt() {
        return Collections.unmodifiableSet(CONNECTIONS_EXT);
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The pulse width is stored under the key from SaveTools.getSaveID(). It comes before the
        // channels in both loadConfig and saveConfig, so reading and writing keep the same order.
        reader.loadIntegerElement(SaveTools.getSaveID(), getS0PulseWidth(INDEX_FOR_S0OUT)); //INDEX_FOR_S0OUT-> global
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.loadConfig(reader, errList));
        validate();
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveIntegerElement(SaveTools.getSaveID(), getS0PulseWidth(INDEX_FOR_S0OUT));//INDEX_FOR_S0OUT-> global
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.saveConfig(writer));
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // The base-module loader runs before the extension loader, and both share inbuffer.
        // Validation follows after progress is reported.
        new BaseModuleLoader(this).loadSettings(modbusService, inbuffer);
        new ExtModuleLoader(this).loadSettings(modbusService, inbuffer);

        taskBar.progress();

        validate();
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        // Saving mirrors loading, base module first and then extension; no validation is done
        // before writing.
        new BaseModuleSaver(this).saveSettings(modbusService, outbuffer);
        new ExtModuleSaver(this).saveSettings(modbusService, outbuffer);

        taskBar.progress();

    }

    @Override
    public String getSaveID() {
        // Key identifying this item in saved configurations.
        return "Device_InOut2Config";
    }

    /**
     * Revalidates the pulse width when its element reports a property change.
     */
    private static class ValidationS0PulseListener implements PropertyChangeListener {

        private final InOutConfigUMG96RMPN m_ConfigItem;

        private ValidationS0PulseListener(InOutConfigUMG96RMPN configItem) {
            m_ConfigItem = configItem;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String evtPropName = evt.getPropertyName();
            // Events whose names end in :Failure, :Enabled or :HintText are skipped. Only other
            // changes, such as the value, rerun the pulse-width check, so status changes of those
            // kinds do not trigger validation again.
            if (!(evtPropName.endsWith(":Failure") || evtPropName.endsWith(":Enabled") || evtPropName.endsWith(":HintText"))) {
                m_ConfigItem.validatePulseWidth(m_ConfigItem);
            }
        }
    }
}
