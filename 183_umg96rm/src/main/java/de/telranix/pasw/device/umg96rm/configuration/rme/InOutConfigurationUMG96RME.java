/*
 * Holds the input/output connector configuration for the RME module and moves it between the
 * editable model, a saved configuration and the device's Modbus registers. Each connector gets its
 * own InOutConfigChannel in a map keyed by channel index, and one pulse width element belongs to
 * the S0 output connector. Loading from the device reads, in order, the pulse width, connector
 * usage and polarity, output signals, S0 input settings and tariff selections. The usages are
 * gathered in a map that the tariff step can still change, and only then applied. Saving writes
 * the same register blocks back, and both load paths end by calling validate.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig.ConnUsageHelper;
import de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig.InOutHelper;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.digitalout.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class InOutConfigurationUMG96RME extends AbstractConfigurationItem implements IInOutConfig2, IConfigUMG96RM {

    /**
     * Fixed channel index of the S0 output; the pulse width element exists only for this
     * connector.
     */
    private static final IInOutChannelIndex INOUT_INDEX_S0OUT = InOutHelper.getChannelIndexForS0Out();
    /**
     * Connector indices in the order given by getInOutTypes; LinkedHashSet keeps that order for
     * getConnectors, validate and equals.
     */
    private static final Set<IInOutChannelIndex> CONNECTIONS = new LinkedHashSet<>(InOutHelper.inputToIndex(InOutHelper.getInOutTypes()));

    /**
     * Pulse width bounds in milliseconds, matching the 10 ms and 320 s error texts; the device
     * register stores the width in units of the step size.
     */
    private static final int PULSEWIDTH_MAX = 320000;
    private static final int PULSEWIDTH_MIN = 10;
    private static final int PULSEWIDTH_STEPSIZE = 10;

    /**
     * Length limits passed to ReaderTools for the three per-input S0 strings.
     */
    private static final int MAXLGTH_S0IN_DESCR = 100;
    private static final int MAXLGTH_S0IN_UNIT = 32;
    private static final int MAXLGTH_S0IN_TYPENAME = 32;

    /**
     * Start registers of the S0 input strings, one block per input; input n's string starts at
     * base plus n times the matching increment.
     */
    private static final int BASEADDR_S0IN_TYPENAME = 20450;
    private static final int BASEADDR_S0IN_UNIT = 20498;
    private static final int BASEADDR_S0IN_DESCR = 20546;

    /**
     * Register distance between consecutive inputs. For input 1 this gives type name at 20466,
     * unit at 20514 and description at 20596.
     */
    private static final int ADDRINCR_S0IN_DESCR = 50;
    private static final int ADDRINCR_S0IN_UNIT = 16;
    private static final int ADDRINCR_S0IN_TYPENAME = 16;

    /**
     * Filled once in the constructor; its key set never changes afterwards, so getIOConfig returns
     * null only for an index outside getInOutTypes.
     */
    private final Map<IInOutChannelIndex, InOutConfigChannel> m_ConnMap;
    private final Element<Integer> m_S0PulseWidth;
    /**
     * Created in the field initializer, so it already exists when the constructor registers it on
     * the pulse width element.
     */
    private final ValidationListener m_ValidationListener = new ValidationListener(this);

    /**
     * Builds one channel per input/output type, then registers the pulse width element with the
     * base item and attaches the listener so each later edit re-checks the width.
     */
    public InOutConfigurationUMG96RME() {
        m_ConnMap = new HashMap<>();
        InOutHelper.getInOutTypes().stream()
                .forEach(conn -> m_ConnMap.put(InOutHelper.inputToIndex(conn), new InOutConfigChannel(conn)));

        // Element name is a fixed prefix plus the S0 output's ID string, which keeps it unique to
        // that connector.
        m_S0PulseWidth = new Element<>("DIGITALOUT_SOOUT_PULSEWIDTH" + INOUT_INDEX_S0OUT.getIDString());
        this.putElement(m_S0PulseWidth);
        m_S0PulseWidth.addPropertyChangeListener(m_ValidationListener);
    }

    public String getDisplayName() {
        return Bundle.Device_InputOutput();
    }

    @Override
    public boolean validate() {
        // Pulse width is checked first, then every channel. The non-short-circuit &= runs each
        // channel's validate even after a failure, so every failure mark is refreshed.
        boolean result = validatePulseWidth(this);

        for (IInOutChannelIndex conn : getConnectors()) {
            IInOut2ConfigChannel ioChannel = getIOConfig(conn);
            result &= ioChannel.validate();
        }

        return result;
    }

    /**
     * Checks the rules in order: missing, below 10, above 320000, then not a multiple of 10. Only
     * the first broken rule sets its text, and a valid value clears any old failure. For example,
     * 5 fails the minimum check, 55 fails the step check, and 50 passes.
     */
    private boolean validatePulseWidth(IInOutConfig2 ioConfig) {
        boolean result;

        Element<Integer> pulsewidthele = ioConfig.getS0PulseWidth(INOUT_INDEX_S0OUT);

        if (pulsewidthele.getValue() == null) {
            result = false;
            String errtext = Bundle.InOut2Config_PulseWidth_NotSet();
            pulsewidthele.setFailure(true, errtext);
        } else if (pulsewidthele.getValue() < PULSEWIDTH_MIN) {
            result = false;
            String errtext = Bundle.InOut2Config_PulseWidth_LessThan10Msec();
            pulsewidthele.setFailure(true, errtext);
        } else if (pulsewidthele.getValue() > PULSEWIDTH_MAX) {
            result = false;
            String errtext = Bundle.InOut2Config_PulseWidth_HigherThan320Sec();
            pulsewidthele.setFailure(true, errtext);
        } else if (pulsewidthele.getValue() % PULSEWIDTH_STEPSIZE != 0) {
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
        return m_ConnMap.get(conn);
    }

    /**
     * Always the single S0 output index, the only connector that getS0PulseWidth answers for.
     */
    public Set<IInOutChannelIndex> getConnectorsForS0PulseWidth() {
        return Collections.singleton(InOutHelper.getChannelIndexForS0Out());
    }

    @Override
    public Element<Integer> getS0PulseWidth(IInOutChannelIndex conn) {
        // Returns null for every other connector. equals relies on this, since two nulls compare
        // equal.
        return InOutHelper.getChannelIndexForS0Out().equals(conn) ? m_S0PulseWidth : null;
    }

    public String getS0PulseWidthUnit(IInOutChannelIndex conn) {
        return Bundle.InOut2Config_S0PulseWidth_Millisek();
    }

    @Override
    public void commit() {
        // Channels are committed before the pulse width element.
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.commit());
        m_S0PulseWidth.commit();
    }

    @Override
    public void setDefaults() {
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.setDefaults());
        // The default of 50 ms passes validatePulseWidth: it lies within 10 to 320000 and 50 % 10
        // is 0.
        m_S0PulseWidth.setDefaultValue(50);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InOutConfigurationUMG96RME other = (InOutConfigurationUMG96RME) obj;

        // The connector sets come from the same static set, so for two instances of this class
        // this check is true. The loop then compares each channel and the pulse width element
        // (null for every connector but the S0 output).
        boolean result = Objects.equals(getConnectors(), other.getConnectors());
        if (result) {
            for (IInOutChannelIndex input : getConnectors()) {
                result &= Objects.equals(getIOConfig(input), other.getIOConfig(input));
                result &= Objects.equals(getS0PulseWidth(input), other.getS0PulseWidth(input));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 67 * hash + Objects.hashCode(this.m_ConnMap);
        hash = 67 * hash + Objects.hashCode(this.m_S0PulseWidth);
        return hash;
    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);
        // Besides the base class's own assign, each channel of this item takes over the settings
        // of the other item's channel with the same index. For other item types only the base
        // assign runs.
        if (item instanceof InOutConfigurationUMG96RME otherItem) {
            for (IInOutChannelIndex type : m_ConnMap.keySet()) {
                getIOConfig(type).assign(otherItem.getIOConfig(type));
            }
        }
    }

    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();

        for (InOutConfigChannel configchannel : m_ConnMap.values()) {
            // |= does not short-circuit, so hasChanged is called on every channel.
            result |= configchannel.hasChanged();
        }

        return result;
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.initWithDefaults());
        // Validating right after defaults leaves the failure marks consistent with the default
        // values.
        this.validate();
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

    /**
     * Read-only view of the shared static set, so callers cannot change the connector list of
     * every instance.
     */
    public Set<IInOutChannelIndex> getConnectors() {
        return Collections.unmodifiableSet(CONNECTIONS);
    }

    public String getSaveID() {
        return "Device_InOut2Config";
    }

    /**
     * Loads the pulse width under the item's save ID, then lets each channel read its own entries,
     * and validates the result.
     */
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadIntegerElement(getSaveID(), getS0PulseWidth(INOUT_INDEX_S0OUT));
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.loadConfig(reader, errList));
        this.validate();
    }

    public void saveConfig(IConfigWriter writer) {
        // Writes the same save ID and channel entries that loadConfig(reader, errList) reads.
        writer.saveIntegerElement(getSaveID(), getS0PulseWidth(INOUT_INDEX_S0OUT));
        m_ConnMap.values().stream().forEach(configchannel -> configchannel.saveConfig(writer));
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar)
            throws IOException {
        // Pulsbreite laden (Geraet speichert in 10-ms-Schritten)
        inbuffer.clear();
        // One 16-bit register; the buffer limit sets how many bytes readData fills.
        inbuffer.limit(2);
        modbusService.readData((short) 106, inbuffer, null);
        // The mask reads the register as unsigned before scaling by 10 ms. A raw 5 gives 50 ms,
        // and 0xFFFF gives 655350 rather than a negative width.
        int width = (inbuffer.getShort(0) & 0xffff) * PULSEWIDTH_STEPSIZE;
        getS0PulseWidth(INOUT_INDEX_S0OUT).setInitialValue(width);

        List<Input> conns = InOutHelper.getInOutTypes();

        // Usages are collected here first, because readTariffControlSettings can still turn
        // DIGITALINPUT_S0 into DIGITALINPUT_TARIFFCONTROL before they are applied.
        Map<Input, IConnUsage> usageMap = new EnumMap<>(Input.class);

        // Verwendung (Words 0..4) und Polaritaet (Words 5..9) der Anschluesse laden
        inbuffer.clear();
        // Ten words: word i is connector i's usage code and word i + 5 its polarity. For i = 2 the
        // usage sits at bytes 4–5 and the polarity at bytes 14–15.
        inbuffer.limit(2 * 10);
        modbusService.readData((short) 21132, inbuffer, null);

        for (int i = 0; i < conns.size(); i++) {
            Input ioType = conns.get(i);
            IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(ioType);
            IInOutChannelIndex subChannel = channelIndex;
            IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);

            // The usage code is read as a signed short and InOutHelper maps it to a usage for this
            // connector type.
            int usageCode = inbuffer.getShort(2 * i);
            IConnUsage connUsage = InOutHelper.convertCodeToConnUsage(ioType, usageCode);

            usageMap.put(ioType, connUsage);

            // 0 means high-active; any other value is taken as low-active. saveConfig writes 0 or
            // 1 to match.
            DigitalOutputPolarity polar = (inbuffer.getShort(2 * i + 10) == 0)
                    ? DigitalOutputPolarity.HIGH_ACTIVE
                    : DigitalOutputPolarity.LOW_ACTIVE;

            ioConfig.getOutputPolarity(subChannel).setInitialValue(polar);
        }

        // Ausgangssignale laden: Eintrag-IDs (Words 0..4) und Wertigkeiten als Float ab Byte 10
        inbuffer.clear();
        // Fifteen words: value IDs in words 0–4 (bytes 0–9), then one 4-byte float weight per
        // connector from byte 10. Connector 4's float ends at byte 29.
        inbuffer.limit(2 * 15);
        modbusService.readData((short) 20696, inbuffer, null);

        for (int i = 0; i < conns.size(); i++) {
            Input ioType = conns.get(i);
            IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(ioType);
            IInOutChannelIndex subChannel = channelIndex;
            IInOut2ConfigChannel ioChannel = getIOConfig(channelIndex);

            // The ID is masked to an unsigned int; the float is the device-side weight, which
            // setConfigPart converts to a config type and weight.
            setConfigPart(ioChannel, subChannel,
                    inbuffer.getShort(i * 2) & 0xffff,
                    inbuffer.getFloat(10 + i * 4));
        }

        readS0InSettings(modbusService, inbuffer);

        readTariffControlSettings(modbusService, inbuffer, usageMap);

        // Applied only now, after the tariff step, so a tariff-controlled input's initial value is
        // DIGITALINPUT_TARIFFCONTROL, not DIGITALINPUT_S0.
        for (Map.Entry<Input, IConnUsage> entry : usageMap.entrySet()) {
            Input conn = entry.getKey();
            IInOut2ConfigChannel ioConfig = getIOConfig(InOutHelper.inputToIndex(conn));
            ioConfig.getConnUsage().setInitialValue(entry.getValue());
        }

        // Validation runs once all initial values are set, so the failure marks reflect the
        // device's values.
        this.validate();
    }

    /**
     * Reads per S0 input its pulse weight, type name, unit and description; the description goes
     * to the channel and the rest to its S0 input settings.
     */
    private void readS0InSettings(IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        List<Input> inputs = InOutHelper.getInTypes();

        // Pulswertigkeiten der S0-Eingaenge laden
        inbuffer.clear();
        // Six words hold three 4-byte floats, one pulse weight per input at byte inputNr * 4.
        inbuffer.limit(2 * 6);
        modbusService.readData((short) 20444, inbuffer, null);

        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(inputs.get(inputNr));
            IInOutChannelIndex subChannel = channelIndex;
            IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);
            IS0InSettings s0InSettings = ioConfig.getS0InSettings(subChannel);

            // Multiplying by 1.0 widens the float to the double that the weight element holds.
            s0InSettings.getS0InPulseWeight().setInitialValue(inbuffer.getFloat(inputNr * 4) * 1.0);
        }

        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(inputs.get(inputNr));
            IInOutChannelIndex subChannel = channelIndex;
            IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);
            IS0InSettings s0InSettings = ioConfig.getS0InSettings(subChannel);

            String s0InTypeName = ReaderTools.readStringFromDevice(modbusService, BASEADDR_S0IN_TYPENAME + inputNr * ADDRINCR_S0IN_TYPENAME, MAXLGTH_S0IN_TYPENAME);
            String s0InUnit = ReaderTools.readStringFromDevice(modbusService, BASEADDR_S0IN_UNIT + inputNr * ADDRINCR_S0IN_UNIT, MAXLGTH_S0IN_UNIT);

            // Maps the device's type name back to a known value type; null means the name is not
            // recognised.
            InputValueType vType = DigitalInS0ValueTypeHelper.findInputValueType(s0InTypeName);

            // An unknown or user-defined name is kept as-is, with its unit, as user-defined
            // strings. A known type stores empty user strings, since saveS0InSettings then takes
            // name and unit from the helper.
            if (vType == null || InputValueType.USERDEFINED.equals(vType)) {
                s0InSettings.getS0InValueType().setInitialValue(InputValueType.USERDEFINED);
                s0InSettings.getS0InUsrDefTypeString().setInitialValue(s0InTypeName);
                s0InSettings.getS0InUsrDefUnitString().setInitialValue(s0InUnit);
            } else {
                s0InSettings.getS0InValueType().setInitialValue(vType);
                s0InSettings.getS0InUsrDefTypeString().setInitialValue("");
                s0InSettings.getS0InUsrDefUnitString().setInitialValue("");
            }

            String soInDesc = ReaderTools.readStringFromDevice(modbusService, BASEADDR_S0IN_DESCR + inputNr * ADDRINCR_S0IN_DESCR, MAXLGTH_S0IN_DESCR);

            ioConfig.getConnDescrString(subChannel).setInitialValue(soInDesc);
        }
    }

    /**
     * Records for each input which energy values it tariff-controls, and upgrades an input's
     * collected usage from S0 to tariff control when it controls any of them.
     */
    private void readTariffControlSettings(IModbusService modbusService, ByteBuffer inbuffer, Map<Input, IConnUsage> usageMap) throws IOException {
        List<Input> inputs = InOutHelper.getInTypes();

        // Energieauswahl der Tarife laden (7 Words je Energieart)
        inbuffer.clear();
        // Seven words per energy kind, seven kinds, 98 bytes. The word for energy kind e and input
        // n is at byte (e * 7 + n) * 2; for e = 2 and n = 1 that is byte 30.
        inbuffer.limit(2 * 49);
        modbusService.readData((short) 21147, inbuffer, null);

        Map<Input, Set<Values>> tariffsMap = new EnumMap<>(Input.class);

        // Every input starts with an empty set, so inputs controlling nothing still get an empty
        // initial value below.
        inputs.stream().forEach(input -> tariffsMap.put(input, EnumSet.noneOf(Values.class)));

        List<List<Values>> energyvalues = ConnUsageHelper.getEnergyValues();

        for (int enrgIdx = 0; enrgIdx < energyvalues.size(); enrgIdx++) {
            List<Values> values = energyvalues.get(enrgIdx);
            for (int inputnr = 0; inputnr < values.size(); inputnr++) {
                // Only the value 2 marks the energy value as tariff-controlled by this input;
                // other values are ignored here.
                if (inbuffer.getShort((enrgIdx * 7 + inputnr) * 2) == 2) {
                    Input input = inputs.get(inputnr);
                    tariffsMap.get(input).add(values.get(inputnr));

                    // An input marked as S0 counter becomes tariff-controlled once any of its
                    // words is 2; other usages are left unchanged.
                    if (ConnUsage.DIGITALINPUT_S0.equals(usageMap.get(input))) {
                        usageMap.put(input, ConnUsage.DIGITALINPUT_TARIFFCONTROL);
                    }
                }
            }
        }

        for (Map.Entry<Input, Set<Values>> entry : tariffsMap.entrySet()) {
            IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(entry.getKey());
            IInOutChannelIndex subChannel = channelIndex;
            IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);
            ioConfig.getTariffControlSettings(subChannel).getTariffEnergyTypes().setInitialValue(entry.getValue());
        }
    }

    /**
     * Turns a device value ID and signed weight into the config value type and a non-negative
     * weight.
     */
    private void setConfigPart(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel, int eintragid, float wertigkeit) {

        ValueType vType = getValueSpecHelper().findValueType(eintragid);
        // Weights below 1e-7 in magnitude become 0. Others are rounded to seven decimals and made
        // positive. For example, 0.1f (0.10000000149 as a double) becomes 0.1, and -0.25 becomes
        // 0.25.
        double wertigkeit2 = (Math.abs(wertigkeit) < 0.0000001) ? 0.0 : Math.abs(Math.round(wertigkeit * 1E07) / 1E07);

        // The map receives the original signed weight, not the rounded absolute one; an unknown ID
        // gives a null type.
        ValueType vType2 = (vType == null) ? null : DigitalOutputsS0ValueTypeMap.equivDev2Cfg(vType, wertigkeit);

        IS0OutSettings s0OutSettings = ioChannel.getS0OutSettings(subChannel);
        s0OutSettings.getS0OutValueType().setInitialValue(vType2);
        s0OutSettings.getS0OutPulseWeight().setInitialValue(wertigkeit2);
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar)
            throws IOException {
        // Pulsbreite speichern
        outbuffer.clear();
        outbuffer.limit(2);
        // Converts milliseconds back to register steps by integer division: 50 ms gives 5.
        int width = getS0PulseWidth(INOUT_INDEX_S0OUT).getValue() / PULSEWIDTH_STEPSIZE;
        outbuffer.putShort(0, (short) width);
        modbusService.sendData((short) 106, outbuffer, null);

        // Verbindungen speichern
        List<Input> conns = InOutHelper.getInOutTypes();

        Map<Input, IConnUsage> usageMap = new EnumMap<>(Input.class);

        for (Input conn : conns) {
            IInOut2ConfigChannel ioConfig = getIOConfig(InOutHelper.inputToIndex(conn));

            IConnUsage connUsageTemp = ioConfig.getConnUsage().getValue();

            // The device usage code has no separate value for tariff control, so it is written as
            // S0. The tariff words written later mark such an input, and loading uses them to
            // recover the usage.
            IConnUsage savedUsage = (ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(connUsageTemp))
                    ? ConnUsage.DIGITALINPUT_S0
                    : connUsageTemp;

            usageMap.put(conn, savedUsage);
        }

        outbuffer.clear();
        outbuffer.limit(2 * 10);

        // The usage and polarity block is sent only when at least one connector's usage or
        // polarity changed; otherwise the device keeps its current block.
        boolean hasAnyConnUsageOrOutputPolarityChanged
                = conns.stream()
                .map(InOutHelper::inputToIndex)
                .anyMatch(channelIndex1 -> {
                    IInOut2ConfigChannel ioConfig1 = getIOConfig(channelIndex1);
                    return ioConfig1.getOutputPolarity(channelIndex1).hasChanged() || ioConfig1.getConnUsage().hasChanged();
                });

        if (hasAnyConnUsageOrOutputPolarityChanged) {
            for (int i = 0; i < conns.size(); i++) {
                Input conn = conns.get(i);
                IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(conn);
                IInOutChannelIndex subChannel = channelIndex;
                IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);

                IConnUsage connUsage = usageMap.get(conn);
                Integer code = InOutHelper.convertConnUsageToCode(conn, connUsage);
                // A usage with no code for this connector type falls back to the code of the
                // channel's default usage.
                if(code != null) {
                    outbuffer.putShort(2 * i, code.shortValue());
                } else {
                    Integer defaultCode = InOutHelper.convertConnUsageToCode(conn, ioConfig.getConnUsage().getDefaultValue());
                    outbuffer.putShort(2 * i, defaultCode.shortValue());
                }

                DigitalOutputPolarity polar = ioConfig.getOutputPolarity(subChannel).getValue();

                // Low-active is written as 1 and anything else, including null, as 0, so loading
                // maps it back the same way.
                if (DigitalOutputPolarity.LOW_ACTIVE.equals(polar)) {
                    outbuffer.putShort((2 * i + 10), (short) 1);
                } else {
                    outbuffer.putShort((2 * i + 10), (short) 0);
                }
            }

            modbusService.sendData((short) 21132, outbuffer, null);
        }

        // Ausgangssignale speichern
        outbuffer.clear();
        outbuffer.limit(2 * 15);

        for (int i = 0; i < conns.size(); i++) {
            IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(conns.get(i));
            IInOutChannelIndex subChannel = channelIndex;
            IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);
            IS0OutSettings s0OutSettings = ioConfig.getS0OutSettings(subChannel);

            // The element stores a Double; the device field is a 4-byte float.
            float wertigkeit = ((Double) s0OutSettings.getS0OutPulseWeight().getValue()).floatValue();
            ValueType vType = (ValueType) s0OutSettings.getS0OutValueType().getValue();
            // Gives the device value ID and a scale factor for the chosen type; without a mapping
            // it is ID 1 with factor 1.
            Map.Entry<Integer, Float> entry = convert2Device(vType);

            outbuffer.putShort(i * 2, entry.getKey().shortValue());
            // The stored weight is scaled by the type's factor before it is written as the device
            // float.
            outbuffer.putFloat(10 + i * 4, wertigkeit * entry.getValue());
        }

        modbusService.sendData((short) 20696, outbuffer, null);

        saveS0InSettings(outbuffer, modbusService);
        saveTariffControlSettings(modbusService, outbuffer);
    }

    /**
     * Writes the per-input pulse weights as one block, then each input's type name, unit and
     * description into its own register range.
     */
    private void saveS0InSettings(ByteBuffer outbuffer, IModbusService modbusService) throws IOException {
        List<Input> inputs = InOutHelper.getInTypes();

        outbuffer.clear();
        outbuffer.limit(2 * 6);

        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(inputs.get(inputNr));
            IInOutChannelIndex subChannel = channelIndex;
            IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);

            // Only inputs used as S0 counters send their weight. All others, including
            // tariff-controlled inputs, send 0.0f.
            if (ConnUsage.DIGITALINPUT_S0.equals(ioConfig.getConnUsage().getValue())) {
                IS0InSettings s0InSettings = ioConfig.getS0InSettings(subChannel);
                outbuffer.putFloat(inputNr * 4, s0InSettings.getS0InPulseWeight().getValue().floatValue());
            } else {
                outbuffer.putFloat(inputNr * 4, 0.0f);
            }
        }

        modbusService.sendData((short) 20444, outbuffer, null);

        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(inputs.get(inputNr));
            IInOutChannelIndex subChannel = channelIndex;
            IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);
            IS0InSettings s0InSettings = ioConfig.getS0InSettings(subChannel);

            InputValueType invaltype = s0InSettings.getS0InValueType().getValue();
            String s0InTypeName;
            String s0InTypeUnit;

            // A user-defined type sends the user's strings; a known type sends its name and unit
            // from the helper, which loading maps back to the same type.
            if (InputValueType.USERDEFINED.equals(invaltype)) {
                s0InTypeName = s0InSettings.getS0InUsrDefTypeString().getValue();
                s0InTypeUnit = s0InSettings.getS0InUsrDefUnitString().getValue();
            } else {
                s0InTypeName = DigitalInS0ValueTypeHelper.findInputValueName(invaltype);
                s0InTypeUnit = DigitalInS0ValueTypeHelper.findInputValueUnit(invaltype);
            }

            ReaderTools.saveStringToDevice(modbusService, BASEADDR_S0IN_TYPENAME + inputNr * ADDRINCR_S0IN_TYPENAME, MAXLGTH_S0IN_TYPENAME, s0InTypeName);
            ReaderTools.saveStringToDevice(modbusService, BASEADDR_S0IN_UNIT + inputNr * ADDRINCR_S0IN_UNIT, MAXLGTH_S0IN_UNIT, s0InTypeUnit);

            String soInDesc = ioConfig.getConnDescrString(subChannel).getValue();

            ReaderTools.saveStringToDevice(modbusService, BASEADDR_S0IN_DESCR + inputNr * ADDRINCR_S0IN_DESCR, MAXLGTH_S0IN_DESCR, soInDesc);
        }
    }

    /**
     * Sends one block per energy kind, built from the words now on the device, so entries this
     * input configuration does not manage keep their values.
     */
    private void saveTariffControlSettings(IModbusService modbusService, ByteBuffer outbuffer) throws IOException {

        List<Input> inputs = InOutHelper.getInTypes();

        // A separate buffer is needed because outbuffer is refilled for each energy kind; 100
        // bytes hold the 98 read.
        ByteBuffer inbuffer = ByteBuffer.allocate(100);

        // aktuelle Energieauswahl lesen, damit nicht betroffene Eintraege erhalten bleiben
        inbuffer.clear();
        inbuffer.limit(2 * 49);
        modbusService.readData((short) 21147, inbuffer, null);

        List<List<Values>> energyvalues = ConnUsageHelper.getEnergyValues();

        for (int enrgIdx = 0; enrgIdx < energyvalues.size(); enrgIdx++) {
            List<Values> values = energyvalues.get(enrgIdx);

            outbuffer.clear();
            // Each block covers only as many words as that energy kind has values, and is sent at
            // 21147 + enrgIdx * 7.
            outbuffer.limit(values.size() * 2);

            for (int inputnr = 0; inputnr < values.size(); inputnr++) {
                short outvalueRead = inbuffer.getShort((enrgIdx * 7 + inputnr) * 2);

                short outvalue = findNewOutValue(inputs, inputnr, values, outvalueRead);
                outbuffer.putShort(inputnr * 2, outvalue);
            }

            modbusService.sendData((short) (21147 + enrgIdx * 7), outbuffer, null);
        }
    }

    /**
     * Looks up the device-side type and factor for a config value type, then that type's Modbus
     * address. If any step yields null, the fallback (1, 1.0f) is returned.
     */
    private Map.Entry<Integer, Float> convert2Device(ValueType vType) {

        Map.Entry<Integer, Float> result = null;

        if (vType != null) {
            Map.Entry<ValueType, Float> entry = DigitalOutputsS0ValueTypeMap.equivCfg2Dev(vType);
            if (entry != null && entry.getKey() != null) {
                Integer entryid = getValueSpecHelper().findModbusAddress(entry.getKey());
                if (entryid != null) {
                    result = new AbstractMap.SimpleEntry<>(entryid, entry.getValue());
                }
            }
        }

        return (result != null) ? result : new AbstractMap.SimpleEntry<>(1, 1.0f);
    }

    /**
     * Decides a single tariff word from the usage, the tariff set and the value already on the
     * device.
     */
    private short findNewOutValue(List<Input> inputs, int inputnr, List<Values> values, short outvalueInit) {

        short outvalueTemp = outvalueInit;
        IInOutChannelIndex channelIndex = InOutHelper.inputToIndex(inputs.get(inputnr));
        IInOut2ConfigChannel ioConfig = getIOConfig(channelIndex);
        IInOutChannelIndex subChannel = channelIndex;
        IConnUsage connUsage = ioConfig.getConnUsage().getValue();
        Element<Set<Values>> ele = ioConfig.getTariffControlSettings(subChannel).getTariffEnergyTypes();
        // A missing element and an element with a null value both give an empty set.
        Set<Values> tariffs = Optional.ofNullable(ele)
                .map(ele2 -> ele2.getValue())
                .orElse(EnumSet.noneOf(Values.class));

        short outvalue;

        // 2 = Energieart durch diesen Eingang tarifgesteuert, 0 = zuruecksetzen
        if (ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(connUsage) && tariffs.contains(values.get(inputnr))) {
            outvalue = (short) 2;
        } else if (outvalueTemp == 2
                && (!ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(connUsage) || !tariffs.contains(values.get(inputnr)))) {
            outvalue = (short) 0;
        } else {
            outvalue = outvalueTemp;
        }

        return outvalue;
    }

    /**
     * Value type lookups always go through the RME module's helper.
     */
    private IValueSpecHelper getValueSpecHelper() {
        return getModuleHelper().getValueSpecHelper();
    }

    private IModuleHelper getModuleHelper() {
        return Modules.MODULE_RME.getModuleHelper();
    }

    /**
     * Re-validates the pulse width after changes of the element it is attached to.
     */
    private static class ValidationListener
            implements PropertyChangeListener {

        private final InOutConfigurationUMG96RME m_ConfigItem;

        public ValidationListener(InOutConfigurationUMG96RME configItem) {
            m_ConfigItem = configItem;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String evtPropName = evt.getPropertyName();

            // Events whose names end in ":Failure", ":Enabled" or ":HintText" are ignored. This
            // keeps status-only changes, such as the failure marks set by validatePulseWidth
            // itself, from starting another validation run.
            if (!evtPropName.endsWith(":Failure")
                    && !evtPropName.endsWith(":Enabled")
                    && !evtPropName.endsWith(":HintText")) {
                m_ConfigItem.validatePulseWidth(m_ConfigItem);
            }
        }
    }

}
