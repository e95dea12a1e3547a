/*
 * Holds the current monitoring settings for each current input of a device type: per input, a
 * level and an action set for each monitor value, a hysteresis, response and reset delays and an
 * alarm-persist flag, each kept as a named Element registered with the base class. The constructor
 * builds these elements and attaches one listener per input that re-runs that input's validation
 * on any value change, and setDefaults fills them from CurrentMonitorDeclarations. Device transfer
 * goes through CurrentMonitorLoader and CurrentMonitorSaver over Modbus buffers, while the
 * protected action helpers turn action sets into and out of separated strings for a config reader
 * or writer.
 */
package de.telranix.pasw.device.umg20cm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseCurrentMonitorConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorAction;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorValue;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.CurrentMonitorDeclarations;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.CurrentMonitorLoader;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.CurrentMonitorSaver;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.CurrentMonitorValidator;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.configuration.firmware.FirmwareSupport;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class CurrentMonitorConfig extends BaseCurrentMonitorConfig implements IConfigModbus, IConfigUMG20CM {

    /**
     * One validator instance serves every config object and every channel.
     */
    private static final CurrentMonitorValidator VALIDATOR = new CurrentMonitorValidator();

    /**
     * Fixed set of four monitor values reported for every channel, whichever channel
     * getMonitorValues is asked about; the same set is handed to the loader and the saver.
     */
    private static final Set<IMonitorValue> MONITORVALUES = createMonitorValues();

    /**
     * Actions accepted by supportsAction: only the two digital outputs.
     */
    private static final Set<IMonitorAction> SUPPORTED_ACTIONS;

    static {
        final Set<EMonitorAction> supportedActions = EnumSet.of(
                EMonitorAction.SET_DIGITAL_OUT_1,
                EMonitorAction.SET_DIGITAL_OUT_2);
        SUPPORTED_ACTIONS = Collections.unmodifiableSet(supportedActions);
    }

    private final IDeviceType m_DeviceType;

    /**
     * Inputs in the order the device type lists them; the LinkedHashSet keeps that order for
     * getChannels and so for defaults, validation and equality checks.
     */
    private final Set<Types> m_Inputs;

    /**
     * Two-level map so that lookups for an unknown input or monitor value yield null instead of
     * failing.
     */
    private final Map<Types, Map<IMonitorValue, Element<ISingleValue>>> m_Levels;

    private final Map<Types, Element<ISingleValue>> m_Hysteresis;

    /**
     * Delays are plain integers whose unit, per getResponseDelayUnit and getResetDelayUnit, is the
     * localized milliseconds text.
     */
    private final Map<Types, Element<Integer>> m_RespDelay;

    private final Map<Types, Element<Integer>> m_ResetDelay;

    private final Map<Types, Map<IMonitorValue, Element<Set<IMonitorAction>>>> m_Actions;

    private final Map<Types, Element<Boolean>> m_AlarmPersist;

    /**
     * Element names are a fixed prefix plus the channel name, so for an input named X the
     * hysteresis element is HYSTERESISX and the over-current fault level is UPPERALARMLEVELX,
     * which keeps names apart between channels.
     */
    public CurrentMonitorConfig(IDeviceType deviceType) {
        final Map<EMonitorValue, String> monitorValue2PropName = createPropNameMap();

        m_DeviceType = deviceType;
        m_Inputs = new LinkedHashSet<>(deviceType.getCurrentInputs());

        m_Levels = new EnumMap<>(Types.class);
        m_Hysteresis = new EnumMap<>(Types.class);
        m_RespDelay = new EnumMap<>(Types.class);
        m_ResetDelay = new EnumMap<>(Types.class);
        m_Actions = new EnumMap<>(Types.class);
        m_AlarmPersist = new EnumMap<>(Types.class);

        for (Types channel : m_Inputs) {
            // One listener per input is shared by all of that input's elements, so a change to any
            // of them re-validates just that input.
            final ValidationLstnr validationLstnr = new ValidationLstnr(this, channel);
            final Element<ISingleValue> hystEle = new Element("HYSTERESIS" + channel.name());
            putElement(hystEle);
            m_Hysteresis.put(channel, hystEle);
            hystEle.addPropertyChangeListener(validationLstnr);
            final Map<IMonitorValue, Element<ISingleValue>> levelMap = new HashMap<>();
            final Map<IMonitorValue, Element<Set<IMonitorAction>>> actionMap = new HashMap<>();
            // Elements are created for every EMonitorValue constant, each taking its name prefix
            // from createPropNameMap, while getMonitorValues reports only the four in
            // MONITORVALUES.
            for (EMonitorValue monitorValue : EMonitorValue.values()) {
                final String propNamePrefix = monitorValue2PropName.get(monitorValue);
                final Element<ISingleValue> levelEle = new Element(propNamePrefix + channel.name());
                putElement(levelEle);
                levelMap.put(monitorValue, levelEle);
                levelEle.addPropertyChangeListener(validationLstnr);

                // Action names also append the monitor value's enum name, e.g. input X with
                // OVER_CURRENT_FAULT gives MONITORACTIONXOVER_CURRENT_FAULT.
                final Element<Set<IMonitorAction>> actionEle = new Element("MONITORACTION" + channel.name() + monitorValue.name());
                putElement(actionEle);
                actionMap.put(monitorValue, actionEle);
                actionEle.addPropertyChangeListener(validationLstnr);
            }
            m_Levels.put(channel, levelMap);
            m_Actions.put(channel, actionMap);

            final Element<Integer> respDelayEle = new Element("RESPONSEDELAY" + channel.name());
            putElement(respDelayEle);
            m_RespDelay.put(channel, respDelayEle);
            respDelayEle.addPropertyChangeListener(validationLstnr);

            final Element<Integer> resetDelayEle = new Element("RESETDELAY" + channel.name());
            putElement(resetDelayEle);
            m_ResetDelay.put(channel, resetDelayEle);
            resetDelayEle.addPropertyChangeListener(validationLstnr);

            final Element<Boolean> alarmPersistEle = new Element("ALARM_PERSIST_ACTIVE" + channel.name());
            putElement(alarmPersistEle);
            m_AlarmPersist.put(channel, alarmPersistEle);
            alarmPersistEle.addPropertyChangeListener(validationLstnr);
            // Only the alarm-persist element carries a firmware requirement hint text.
            alarmPersistEle.setHintText(FirmwareSupport.buildFirmwareReqString(10.0f));
        }
    }

    private static Set<IMonitorValue> createMonitorValues() {
        final Set<EMonitorValue> monitorValues = EnumSet.noneOf(EMonitorValue.class);
        monitorValues.add(EMonitorValue.OVER_CURRENT_FAULT);
        monitorValues.add(EMonitorValue.OVER_CURRENT_WARNING);
        monitorValues.add(EMonitorValue.UNDER_CURRENT_WARNING);
        monitorValues.add(EMonitorValue.UNDER_CURRENT_FAULT);
        return Collections.unmodifiableSet(monitorValues);
    }

    /**
     * Maps monitor values to element name prefixes; the constructor looks up each EMonitorValue
     * constant here.
     */
    private static Map<EMonitorValue, String> createPropNameMap() {
        final Map<EMonitorValue, String> monitorValue2PropName = new EnumMap<>(EMonitorValue.class);
        monitorValue2PropName.put(EMonitorValue.OVER_CURRENT_FAULT, "UPPERALARMLEVEL");
        monitorValue2PropName.put(EMonitorValue.OVER_CURRENT_WARNING, "UPPERWARNLEVEL");
        monitorValue2PropName.put(EMonitorValue.UNDER_CURRENT_WARNING, "UNDERWARNLEVEL");
        monitorValue2PropName.put(EMonitorValue.UNDER_CURRENT_FAULT, "UNDERALARMLEVEL");
        return monitorValue2PropName;
    }

    @Override
    public void setDefaults() {
        // For every channel and each of its four monitor values, levels and hysteresis are wrapped
        // as current values for that input via SingleValueFactory, while actions, delays and the
        // persist flag are set as plain defaults from CurrentMonitorDeclarations.
        for (Types input : getChannels()) {
            for (IMonitorValue monitorValue : getMonitorValues(input)) {
                final Double defLevel = CurrentMonitorDeclarations.getDefaultLevel(monitorValue);
                setDefault(getMonitorLevel(input, monitorValue), SingleValueFactory.createCurrentSV(defLevel, input));
                setDefault(getMonitorActions(input, monitorValue), CurrentMonitorDeclarations.getDefaultAction(monitorValue));
            }
            setDefault(getHysteresis(input), SingleValueFactory.createCurrentSV(CurrentMonitorDeclarations.getDefaultHysteresis(), input));
            setDefault(getResponseDelay(input), CurrentMonitorDeclarations.getDefaultResponseDelay());
            setDefault(getResetDelay(input), CurrentMonitorDeclarations.getDefaultResetDelay());
            setDefault(getAlarmPersistActive(input), CurrentMonitorDeclarations.getDefaultAlarmPersist());
        }
    }

    /**
     * A null element is skipped instead of causing a NullPointerException.
     */
    private <T> void setDefault(Element<T> ele, T defaultValue) {
        Optional.ofNullable(ele).ifPresent(element -> element.setDefaultValue(defaultValue));
    }

    /**
     * Per-channel results are combined with the non-short-circuit &, so every channel is validated
     * even after one fails; with no channels the result is TRUE.
     */
    public boolean validate() {
        return getChannels().stream()
                .map(input -> validateChannel(this, input))
                .reduce(Boolean.TRUE, (accumulator, item) -> accumulator & item);
    }

    /**
     * The same pattern applies within a channel: all level checks, then the hysteresis, response
     * delay and reset delay checks, run whatever the earlier results; the alarm-persist flag is
     * not checked here.
     */
    private boolean validateChannel(ICurrentMonitorConfig currMonitor, Types input) {
        boolean result = currMonitor.getMonitorValues(input).stream()
                .map(monitorValue -> VALIDATOR.validateLevelSetting(currMonitor, input, monitorValue))
                .reduce(Boolean.TRUE, (accumulator, state) -> accumulator & state);
        result = result & VALIDATOR.validateHystSetting(currMonitor, input);
        result = result & VALIDATOR.validateResponseDelaySetting(currMonitor, input);
        result = result & VALIDATOR.validateResetDelaySetting(currMonitor, input);
        return result;
    }

    @Override
    public Set<Types> getChannels() {
        // Read-only view, so callers cannot add or remove inputs.
        return Collections.unmodifiableSet(m_Inputs);
    }

    @Override
    public Set<IMonitorValue> getMonitorValues(Types channel) {
        return MONITORVALUES;
    }

    @Override
    public Element<ISingleValue> getMonitorLevel(Types channel, IMonitorValue monitorValue) {
        // Returns null when the input is not one of this device's inputs or the monitor value has
        // no element.
        return Optional.ofNullable(m_Levels.get(channel))
                .map(map -> map.get(monitorValue))
                .orElse(null);
    }

    @Override
    public Element<ISingleValue> getHysteresis(Types channel) {
        return m_Hysteresis.get(channel);
    }

    @Override
    public Element<Set<IMonitorAction>> getMonitorActions(Types channel, IMonitorValue monitorValue) {
        return Optional.ofNullable(m_Actions.get(channel))
                .map(map -> map.get(monitorValue))
                .orElse(null);
    }

    @Override
    public Element<Integer> getResponseDelay(Types channel) {
        return m_RespDelay.get(channel);
    }

    /**
     * Both delay units are the same localized milliseconds text for every channel.
     */
    @Override
    public String getResponseDelayUnit(Types channel) {
        return Bundle.UMG20CM_DelayTimeUnit_MilliSeconds();
    }

    @Override
    public Element<Integer> getResetDelay(Types channel) {
        return m_ResetDelay.get(channel);
    }

    @Override
    public Element<Boolean> getAlarmPersistActive(Types channel) {
        return m_AlarmPersist.get(channel);
    }

    @Override
    public String getResetDelayUnit(Types channel) {
        return Bundle.UMG20CM_DelayTimeUnit_MilliSeconds();
    }

    /**
     * True only when an action element exists for the input and monitor value and the action is in
     * SUPPORTED_ACTIONS; e.g. SET_DIGITAL_OUT_1 asked for an input without elements gives false.
     */
    public boolean supportsAction(Types channel, IMonitorValue monitorValue, IMonitorAction action) {
        return (getMonitorActions(channel, monitorValue) != null)
                && SUPPORTED_ACTIONS.contains(action);
    }

    /**
     * Hashes the element maps, the same elements that equals compares through the getters.
     */
    @Override
    public int hashCode() {
        return Objects.hash(m_Levels,
                m_Hysteresis,
                m_RespDelay,
                m_ResetDelay,
                m_Actions,
                m_AlarmPersist);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass makes instances of different classes, subclasses included, unequal.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        final ICurrentMonitorConfig other = (ICurrentMonitorConfig) obj;
        // Channel sets are compared first, and && skips the setting comparison when they differ,
        // so checkSettingEquality only walks channels both sides have.
        return Objects.equals(getChannels(), other.getChannels())
                && checkSettingEquality(other);
    }

    /**
     * result can only move from true to false; once false, the monitor value loop is skipped for
     * later channels, and the remaining comparisons still run with & but cannot restore true.
     */
    private boolean checkSettingEquality(ICurrentMonitorConfig other) {
        boolean result = true;
        for (Types input : getChannels()) {
            result = result & Objects.equals(getMonitorValues(input), other.getMonitorValues(input));
            if (result) {
                for (IMonitorValue monitorValue : getMonitorValues(input)) {
                    result = result & Objects.equals(getMonitorLevel(input, monitorValue),
                            other.getMonitorLevel(input, monitorValue));
                    result = result & Objects.equals(getMonitorActions(input, monitorValue),
                            other.getMonitorActions(input, monitorValue));
                }
            }
            result = result & Objects.equals(getResponseDelay(input), other.getResponseDelay(input));
            result = result & Objects.equals(getResetDelay(input), other.getResetDelay(input));
            result = result & Objects.equals(getHysteresis(input), other.getHysteresis(input));
            result = result & Objects.equals(getAlarmPersistActive(input), other.getAlarmPersistActive(input));
        }
        return result;
    }

    /**
     * Reads through a new CurrentMonitorLoader over the given buffer with the fixed monitor value
     * set, then advances the task by one step; if loading throws, no progress step is recorded.
     */
    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        new CurrentMonitorLoader(this, modbusService, m_DeviceType, inbuffer, MONITORVALUES)
                .loadConfig();
        taskBar.progress();
    }

    @Override
    public void saveConfig(IModbusService modbusService,
            ByteBuffer outbuffer,
            Task taskBar,
            ConfigSaveState configSaveState) throws IOException {
        // Writing has the same shape: the saver receives the save state, and progress advances
        // only after a successful save.
        new CurrentMonitorSaver(this, modbusService, m_DeviceType, outbuffer, MONITORVALUES)
                .saveConfig(configSaveState);
        taskBar.progress();
    }

    /**
     * Writes one action element as a string. A null or empty action set becomes the empty string;
     * otherwise the actions' ID strings are joined with the writer's separator, e.g. two actions
     * with separator ";" give "id1;id2". Nothing is written when the element does not exist.
     */
    protected void saveMonitorActions(IConfigWriter writer, Types input, IMonitorValue monitorValue) {
        final Element<Set<IMonitorAction>> ele = getMonitorActions(input, monitorValue);
        if (ele != null) {
            final String valueString
                    = Optional.ofNullable(ele.getValue())
                    .map(actionSet -> actionSet.isEmpty() ? null
                            : actionSet.stream()
                            .map(value -> value.getIDString())
                            .collect(Collectors.joining(writer.getStringArraySeparator())))
                    .orElse("");
            writer.saveString(getSaveID(), ele.getName(), valueString);
        }
    }

    /**
     * A missing key (null from loadString) and a blank string both leave an empty set in the
     * element, because decodeActionString returns null for blank text, which empties the Optional.
     */
    protected void loadMonitorActions(IConfigReader reader, Types input, IMonitorValue monitorValue) {
        final Element<Set<IMonitorAction>> ele = getMonitorActions(input, monitorValue);
        if (ele != null) {
            final String valueString = reader.loadString(getSaveID(), ele.getName(), null);
            final Set<IMonitorAction> result
                    = Optional.ofNullable(valueString)
                    .map(valString -> decodeActionString(valString, reader.getStringArraySeparator()))
                    .orElse(Collections.emptySet());
            ele.setValue(result);
        }
    }

    /**
     * String.split treats the separator as a regular expression, and tokens are not trimmed. Each
     * token must be an EMonitorAction constant name, or valueOf throws IllegalArgumentException.
     * Blank input returns null.
     */
    private Set<IMonitorAction> decodeActionString(String actionString, String separatorString) {
        final Set<IMonitorAction> result;
        if (!actionString.trim().isEmpty()) {
            final String[] values = actionString.split(separatorString);
            result = Arrays.asList(values).stream()
                    .map(EMonitorAction::valueOf)
                    .collect(Collectors.toSet());
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Bound to one config and one input; the constructor registers it on each of that input's
     * elements.
     */
    private static class ValidationLstnr extends AbstractValueChangeListener {

        private final CurrentMonitorConfig m_CurrMonCfg;
        private final Types m_Input;

        private ValidationLstnr(CurrentMonitorConfig currMonCfg, Types input) {
            m_CurrMonCfg = currMonCfg;
            m_Input = input;
        }

        /**
         * Re-runs validation for the bound input only, on every value change.
         */
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            m_CurrMonCfg.validateChannel(m_CurrMonCfg, m_Input);
        }
    }

}
