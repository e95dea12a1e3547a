/*
 * Holds the three settings for monitoring device-off (power interruption) events: a mode, a
 * response delay in seconds and a trigger level in volts. All three elements share one listener,
 * which re-runs validation whenever a value changes and, when the mode changes, enables or
 * disables the delay and level. The settings are exchanged with the device text configuration
 * under three keys, where the mode is stored as a phase number from -1 to 3. They are also
 * exchanged with the generic configuration store under one save ID. Missing or out-of-range delay
 * and level values are replaced by their defaults both when reading and when writing the device
 * text.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.base.Function;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDeviceOffEventConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.deviceoffevent.IDeviceOffEventMode;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDeviceOffEventConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.DoubleParseMethod;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.GenericSaveMethod;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.GenericValueLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.GenericValueSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.IntegerParseMethod;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.deviceoffevent.EDeviceOffEventMode;
import de.telranix.pasw.device.jasic.configuration.firmwarehint.FirmwareHintHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * the class declares the configuration element for Device Off Event Monitoring channel
 */
public class DeviceOffEventConfig extends BaseDeviceOffEventConfig implements IConfigItemJasicDevice, IConfigDeviceFile {

    /**
     * Only passed to FirmwareHintHelper.getFWMinRelHintText, whose result opens the text from
     * getUserHint.
     */
    private static final float RELEASEMIN = 2.054f;

    private static final IDeviceOffEventMode DEFAULT_MODE = EDeviceOffEventMode.EVENT_OFF;
    /**
     * The delay limits are inclusive and are used by validation, by device-text loading and by
     * saving, so a delay of 0 or 3601 becomes DEFAULT_DELAY in the device file.
     */
    private static final int MIN_DELAY = 1;
    private static final int MAX_DELAY = 3600;
    private static final int DEFAULT_DELAY = 1;
    /**
     * Inclusive volt limits. They are int values compared against doubles, so 50.0 passes and 49.9
     * fails. DEFAULT_LEVEL of 195.5 lies inside them.
     */
    private static final int MIN_LEVEL = 50;
    private static final int MAX_LEVEL = 100000000;
    private static final double DEFAULT_LEVEL = 195.5;
    private static final String UNIT_LEVEL = "V";

    /**
     * Keys in the device text configuration. The phase key carries the mode as -1 to 3, as
     * produced by encodeRecordMode.
     */
    private static final String CONFIGITEM_PHASE = "_BLACKOUT_EVT_PHASE";
    private static final String CONFIGITEM_DELAYTIME = "_BLACKOUT_EVT_DELAY";
    private static final String CONFIGITEM_LEVELVALUE = "_BLACKOUT_EVT_LEVEL";

    /**
     * Filled once with every EDeviceOffEventMode constant. Because the LinkedHashSet is filled
     * from an EnumSet, iteration follows declaration order.
     */
    private static final Set<IDeviceOffEventMode> MONITORMODES;
    static {
        Set<IDeviceOffEventMode> lineSet = new LinkedHashSet<>(EDeviceOffEventMode.values().length);
        lineSet.addAll(EnumSet.allOf(EDeviceOffEventMode.class));
        MONITORMODES = lineSet;
    }

    /**
     * Created in the constructor, registered with the base class through putElement, and returned
     * by the getters below.
     */
    private final Element<IDeviceOffEventMode> m_Mode;
    private final Element<Integer> m_ResponseDelay;
    private final Element<Double> m_TriggerLevel;

    /**
     * create the config elements for the power interruption event
     */
    public DeviceOffEventConfig() {
        super();
        // One listener instance is shared by all three elements and keeps a reference back to this
        // config, so it can validate and re-enable the whole group.
        final ValidationPropChgLstnr propChgLstnr = new ValidationPropChgLstnr(this);
        m_Mode = createElement("DEVICEOFF_EVENT_MODE", propChgLstnr);
        m_ResponseDelay = createElement("DEVICEOFF_EVENT_RESPONSEDELAY", propChgLstnr);
        m_TriggerLevel = createElement("DEVICEOFF_EVENT_TRIGGERLEVEL", propChgLstnr);
    }

    /**
     * The prefix given here names the element. ValidationPropChgLstnr detects mode changes by a
     * property name starting with "DEVICEOFF_EVENT_MODE", so renaming the mode prefix must be
     * matched there.
     */
    private <T> Element<T> createElement(final String elePrefix, final ValidationPropChgLstnr validationPropChgLstnr) {
        Element<T> ele = new Element<T>(elePrefix);
        putElement(ele);
        ele.addPropertyChangeListener(validationPropChgLstnr);
        return ele;
    }

    @Override
    public void setDefaults() {
        // Goes through the getters and setElementDefault, so an element that is null is skipped
        // rather than failing.
        setElementDefault(getMode(), DEFAULT_MODE);
        setElementDefault(getResponseDelay(), DEFAULT_DELAY);
        setElementDefault(getTriggerLevel(), DEFAULT_LEVEL);
    }

    private <T> void setElementDefault(final Element<T> ele, final T defaultValue) {
        if (ele != null) {
            ele.setDefaultValue(defaultValue);
        }
    }

    /**
     * Runs validateSettings on this instance. It returns false if any element fails, and it marks
     * the failing elements as a side effect.
     */
    public boolean validate() {
        return validateSettings(this);
    }

    /**
     * Sets or clears the failure flag on each element it checks. A mode element with no value
     * fails. A mode of EVENT_OFF skips the range checks and clears any old failures on delay and
     * level. A null mode is not EVENT_OFF, so in that case delay and level are still checked.
     */
    private boolean validateSettings(final IDeviceOffEventConfig evtRecCfg) {
        boolean result = true;
        // validate Mode:
        final Element<IDeviceOffEventMode> selModeEle = evtRecCfg.getMode();
        final IDeviceOffEventMode selMode = selModeEle == null ? null : selModeEle.getValue();
        if (selModeEle != null && selMode == null) {
            result &= false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            selModeEle.setFailure(true, errtext);
        } else if (selModeEle != null) {
            selModeEle.resetFailure();
        }
        // now check delay and level values, if event recording is active:
        if (EDeviceOffEventMode.EVENT_OFF.equals(selMode)) {
            evtRecCfg.getResponseDelay().resetFailure();
            evtRecCfg.getTriggerLevel().resetFailure();
        } else {
            boolean tempResult;
            tempResult = checkConfigValue(evtRecCfg.getResponseDelay(), MIN_DELAY, MAX_DELAY, Bundle.Device_Config_Seconds());
            // The non-short-circuit &= ensures the level is checked and flagged even when the
            // delay already failed, so both elements show their state.
            tempResult &= checkConfigValue(evtRecCfg.getTriggerLevel(), MIN_LEVEL, MAX_LEVEL, UNIT_LEVEL);
            result &= tempResult;
        }
        return result;
    }

    /**
     * A null element counts as valid. A null value fails with a "no value" text. An out-of-range
     * value fails with the limits appended, for the level as "(50 V...100000000 V)". Otherwise any
     * earlier failure is cleared.
     */
    private <T extends Number> boolean checkConfigValue(final Element<T> valueEle, final int minValue, final int maxValue, final String unitString) {
        boolean result;
        if (valueEle == null) {
            result = true;
        } else if (valueEle.getValue() == null) {
            // missing value for configured level
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            valueEle.setFailure(true, errtext);
        } else if (!checkValueRange(valueEle.getValue(), minValue, maxValue)) {
            // configured level out of range value
            String errRes = Bundle.Configuration_ValueOutOfRange();
            final String errtext = String.format("%s (%d %s...%d %s)", errRes, minValue, unitString, maxValue, unitString);
            result = false;
            valueEle.setFailure(true, errtext);
        } else {
            result = true;
            valueEle.resetFailure();
        }
        return result;
    }

    /**
     * Returns a read-only view of the shared static set, so callers cannot change the selectable
     * modes.
     */
    public Set<IDeviceOffEventMode> getSelectableModes() {
        return Collections.unmodifiableSet(MONITORMODES);
    }

    @Override
    public Element<IDeviceOffEventMode> getMode() {
        return m_Mode;
    }

    @Override
    public Element<Integer> getResponseDelay() {
        return m_ResponseDelay;
    }

    public String getResponseDelayUnit() {
        return Bundle.Device_Config_Seconds();
    }

    @Override
    public Element<Double> getTriggerLevel() {
        return m_TriggerLevel;
    }

    public String getTriggerLevelUnit() {
        return UNIT_LEVEL;
    }

    /**
     * The firmware minimum-release hint is followed by a blank line, then three localized lines
     * separated by single newlines.
     */
    public String getUserHint() {
        final StringBuilder sbuild = new StringBuilder();
        sbuild.append(FirmwareHintHelper.getFWMinRelHintText(RELEASEMIN));
        sbuild.append("\n\n");
        sbuild.append(Bundle.DeviceOffEvent_UserHintLine1());
        sbuild.append("\n");
        sbuild.append(Bundle.DeviceOffEvent_UserHintLine2());
        sbuild.append("\n");
        sbuild.append(Bundle.DeviceOffEvent_UserHintLine3());
        return sbuild.toString();
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver,
            final List<String> errList) {
        // phase
        final int phase = configText.findLastInt(CONFIGITEM_PHASE);
        final IDeviceOffEventMode monitorMode;
        // The phase index is used as an enum ordinal. For example, -1 selects values()[0] and 3
        // selects values()[4]. Any other number falls back to DEFAULT_MODE. Saving uses the
        // explicit map in encodeRecordMode, so reading and writing only agree while the constants
        // are declared as EVENT_OFF, L1, L2, L3, L4.
        if (checkValueRangeInt(phase, -1, 3)) {
            monitorMode = EDeviceOffEventMode.values()[phase + 1];
        } else {
            monitorMode = DEFAULT_MODE;
        }
        getMode().setInitialValue(monitorMode);
        // delay time
        final int delay = configText.findLastInt(CONFIGITEM_DELAYTIME);
        final int delayTime;
        // A delay outside 1 to 3600 is replaced by DEFAULT_DELAY, so for example 0 becomes 1.
        if (checkValueRangeInt(delay, MIN_DELAY, MAX_DELAY)) {
            delayTime = delay;
        } else {
            delayTime = DEFAULT_DELAY;
        }
        getResponseDelay().setInitialValue(delayTime);
        // level
        final double level = configText.findLastDouble(CONFIGITEM_LEVELVALUE);
        final double levelValue;
        // A level outside 50 to 100000000 is replaced by DEFAULT_LEVEL, so for example 12.0
        // becomes 195.5.
        if (checkValueRangeDouble(level, MIN_LEVEL, MAX_LEVEL)) {
            levelValue = level;
        } else {
            levelValue = DEFAULT_LEVEL;
        }
        getTriggerLevel().setInitialValue(levelValue);
        // enable elements:
        enableElements();
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput result, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver) {
        // phase
        final Integer phase = encodeRecordMode();
        // encodeRecordMode returns null only for a mode missing from its map, and that case is
        // written as -1, the same code as EVENT_OFF.
        result.setIntEntry(CONFIGITEM_PHASE, phase == null ? -1 : phase);
        // delay time
        final Integer delayTime = getResponseDelay().getValue();
        final int delay;
        // A missing or out-of-range delay is written as DEFAULT_DELAY, so the device file receives
        // an in-range value even if validation failed.
        if (delayTime != null && checkValueRangeInt(delayTime, MIN_DELAY, MAX_DELAY)) {
            delay = delayTime;
        } else {
            delay = DEFAULT_DELAY;
        }
        result.setIntEntry(CONFIGITEM_DELAYTIME, delay);
        // trigger level
        final Double levelValue = getTriggerLevel().getValue();
        final double level;
        // The same fallback is applied to the level, which is written through setFloatEntry.
        if (levelValue != null && checkValueRangeDouble(levelValue, MIN_LEVEL, MAX_LEVEL)) {
            level = levelValue;
        } else {
            level = DEFAULT_LEVEL;
        }
        result.setFloatEntry(CONFIGITEM_LEVELVALUE, level);
    }

    /**
     * The map is rebuilt on each call. A null mode is encoded as DEFAULT_MODE, which gives -1.
     */
    private Integer encodeRecordMode() {
        final IDeviceOffEventMode monitorMode = getMode().getValue();
        final Map<IDeviceOffEventMode, Integer> encodeMap = new HashMap<IDeviceOffEventMode, Integer>(EDeviceOffEventMode.values().length);
        encodeMap.put(EDeviceOffEventMode.EVENT_OFF, Integer.valueOf(-1));
        encodeMap.put(EDeviceOffEventMode.EVENT_L1, Integer.valueOf(0));
        encodeMap.put(EDeviceOffEventMode.EVENT_L2, Integer.valueOf(1));
        encodeMap.put(EDeviceOffEventMode.EVENT_L3, Integer.valueOf(2));
        encodeMap.put(EDeviceOffEventMode.EVENT_L4, Integer.valueOf(3));
        return monitorMode == null ? encodeMap.get(DEFAULT_MODE) : encodeMap.get(monitorMode);
    }

    /**
     * Both bounds are inclusive and compared as doubles, so Integer and Double elements share this
     * check.
     */
    private boolean checkValueRange(final Number value, final int minValue, final int maxValue) {
        return value.doubleValue() >= minValue && value.doubleValue() <= maxValue;
    }

    private boolean checkValueRangeInt(final int value, final int minValue, final int maxValue) {
        return value >= minValue && value <= maxValue;
    }

    private boolean checkValueRangeDouble(final double value, final int minValue, final int maxValue) {
        return value >= minValue && value <= maxValue;
    }

    /**
     * provide the save id
     */
    @Override
    public String getSaveID() {
        // Used as the group key for all three elements in loadConfig and saveConfig, so changing
        // it would stop previously stored values from being found.
        return "Device_DeviceOffEventRecording";
    }

    /**
     * load the configuration
     */
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // The mode is read back by constant name, matching the name() written in saveConfig. The
        // last two arguments are the default and the string parser passed to GenericValueLoader.
        new GenericValueLoader().loadElement(reader, getSaveID(), getMode(), DEFAULT_MODE, new Function<String, IDeviceOffEventMode>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public IDeviceOffEventMode apply(final String f) {
                return EDeviceOffEventMode.valueOf(f);
            }
        });
        new GenericValueLoader().loadElement(reader, getSaveID(), getResponseDelay(), DEFAULT_DELAY, new IntegerParseMethod());
        new GenericValueLoader().loadElement(reader, getSaveID(), getTriggerLevel(), DEFAULT_LEVEL, new DoubleParseMethod());
        // enable elements:
        enableElements();
    }

    /**
     * save the configuration
     */
    public void saveConfig(final IConfigWriter writer) {
        // For EDeviceOffEventMode values the constant name is stored, which is the form loadConfig
        // parses with valueOf. Any other implementation is stored through toString.
        new GenericValueSaver().saveElement(writer, getSaveID(), getMode(), new Function<IDeviceOffEventMode, String>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public String apply(final IDeviceOffEventMode item) {
                return EDeviceOffEventMode.class.isInstance(item) ? EDeviceOffEventMode.class.cast(item).name() : item.toString();
            }
        });
        new GenericValueSaver().saveElement(writer, getSaveID(), getResponseDelay(), new GenericSaveMethod());
        new GenericValueSaver().saveElement(writer, getSaveID(), getTriggerLevel(), new GenericSaveMethod());
    }

    private void enableElements() {
        // Delay and level are disabled only when the mode is EVENT_OFF. A null mode leaves them
        // enabled.
        final boolean enableSelection = !EDeviceOffEventMode.EVENT_OFF.equals(m_Mode.getValue());
        m_ResponseDelay.setEnabled(enableSelection);
        m_TriggerLevel.setEnabled(enableSelection);
    }

    /**
     * Static nested class, so it holds no hidden outer reference; the config is passed in
     * explicitly.
     */
    private static final class ValidationPropChgLstnr implements PropertyChangeListener {
        private final DeviceOffEventConfig m_ConfItem;

        private ValidationPropChgLstnr(final DeviceOffEventConfig confItem) {
            m_ConfItem = confItem;
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Failure and Enabled changes come from validateSettings and enableElements
            // themselves. Ignoring them keeps a validation pass from setting off another
            // validation pass.
            if (evt.getPropertyName().endsWith(":Failure") || evt.getPropertyName().endsWith(":Enabled")) {
                // ignore the event caused by validation property change
            } else {
                // Validates all three elements, not only the one that changed, because the mode
                // decides whether delay and level are checked.
                m_ConfItem.validateSettings(m_ConfItem);
                if (evt.getPropertyName().startsWith("DEVICEOFF_EVENT_MODE")) {
                    // the mode has been changed -> disable/enable other elements:
                    m_ConfItem.enableElements();
                }
            }
        }
    }

}
