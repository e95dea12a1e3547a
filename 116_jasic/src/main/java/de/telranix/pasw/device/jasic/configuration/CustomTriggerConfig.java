/*
 * Holds the settings for four custom triggers (voltage THD, voltage unbalance, kW high, kVA high)
 * and an event recording format, and keeps them in step with a numeric custom key. Each trigger
 * has an activation element, a threshold element and a hysteresis element. Their listeners switch
 * the dependent fields on and off and re-run range checks. The recording format listener sets the
 * custom key and enables or disables every trigger. Values move through saveConfig/loadConfig for
 * stored settings, through assign for copying from another instance, and through
 * loadDeviceConfig/saveDeviceConfig, which hand off to CustomTriggerConfigSerializer only when the
 * firmware supports the custom trigger option.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.EventRecordingFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICustomTriggerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.customtrigger.CustomTrigger;
import de.telranix.pasw.device.core.config.ext.api.configuration.customtrigger.ICustomTrigger;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.DeviceAttributesForConfig;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.customtrigger.CustomTriggerConfigSerializer;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Config Item for Custom Trigger.
 */
@SuppressWarnings("squid:S2176")
public final class CustomTriggerConfig extends AbstractConfigurationItem
        implements ICustomTriggerConfig, IConfigItemJasicDevice, IConfigDeviceFile {

    /**
     * Keys recognized by loadConfig and assign: the standard key selects the STANDARD format, and
     * either comtrade key selects COMTRADE. Any other non-null key counts as user-defined.
     */
    public static final Integer DEFAULT_COMTRADE_CUSTOM_KEY = 932;
    public static final Integer AWS_COMTRADE_CUSTOM_KEY = 920;
    public static final Integer STANDARD_CUSTOM_KEY = 0;

    /**
     * System property read by isToggled. If it is absent, or holds any text other than "true"
     * (case-insensitive, as Boolean.parseBoolean reads it), the result is false.
     */
    private static final String TOGGLE_CUSTOM_TRIGGERS = "pasw-feature-custom-triggers";

    /**
     * Every loop over triggers iterates this set. A trigger added here also needs entries in
     * MAXIMUM_LEGAL_VALUES and createTriggerThresholdsOrHysteresis, or the map lookups return null
     * and the calls on them throw.
     */
    private static final Set<ICustomTrigger> ALL_TRIGGERS = ImmutableSet.of(CustomTrigger.VOLTAGE_THD, CustomTrigger.VOLTAGE_UNBALANCE,
        CustomTrigger.KW_HIGH, CustomTrigger.KVA_HIGH);
    /**
     * Inclusive upper bound that validateSingleTrigger applies to both threshold and hysteresis.
     * For example, a voltage THD threshold of 100.0 passes and 100.01 fails.
     */
    private static final Map<ICustomTrigger, Double> MAXIMUM_LEGAL_VALUES = ImmutableMap.of(//
        CustomTrigger.VOLTAGE_THD, 100.0, //
        CustomTrigger.VOLTAGE_UNBALANCE, 100.0, //
        CustomTrigger.KVA_HIGH, 1_000_000_000.0, //
        CustomTrigger.KW_HIGH, 1_000_000_000.0);

    /**
     * Defaults applied by setDefaults. The voltage ones are plain doubles for DoubleElement. The
     * power ones are SingleValue objects tagged with the matching overall power type, to fit the
     * ISingleValue elements.
     */
    static final double VOLTAGE_THD_DEFAULT_THRESHOLD = 0.0;
    static final double VOLTAGE_THD_DEFAULT_HYSTERESIS = 0.0;
    static final double VOLTAGE_UNBALANCE_DEFAULT_THRESHOLD = 0.0;
    static final double VOLTAGE_UNBALANCE_DEFAULT_HYSTERESIS = 0.0;
    static final SingleValue KW_HIGH_DEFAULT_THRESHOLD = new SingleValue(0.0, ValueType.valueOf(Values.PowerActive, Types.Overall));
    static final SingleValue KW_HIGH_DEFAULT_HYSTERESIS = new SingleValue(0.0, ValueType.valueOf(Values.PowerActive, Types.Overall));
    static final SingleValue KVA_HIGH_DEFAULT_THRESHOLD = new SingleValue(0.0, ValueType.valueOf(Values.PowerApparent, Types.Overall));
    static final SingleValue KVA_HIGH_DEFAULT_HYSTERESIS = new SingleValue(0.0, ValueType.valueOf(Values.PowerApparent, Types.Overall));

    static final String RECORDING_FORMAT_ELEMENT_NAME = "EventRecordingFormat";

    /**
     * Element names are a prefix plus the trigger's ID string, so each trigger yields three
     * distinct names.
     */
    static final String ACTIVATION_ELEMENT_PREFIX = "Activation.";
    static final String THRESHOLD_ELEMENT_PREFIX = "Threshold.";
    static final String HYSTERESIS_ELEMENT_PREFIX = "Hysteresis.";

    static final String CUSTOM_KEY_SAVE_ID = "customkey";

    /**
     * Null until the format listener, loadConfig, assign or setCustomKey sets it. saveConfig skips
     * writing the key while it is null.
     */
    private Integer m_CustomKey;
    /**
     * Becomes true only once loadDeviceConfig finds the firmware supports custom triggers.
     */
    private boolean m_FirmwareSupportsFormatChange;

    private final Element<EventRecordingFormat> m_EventRecordingFormat;
    private final Map<ICustomTrigger, Element<Boolean>> m_TriggerActivations;
    /**
     * Per-trigger wrappers that pair each element with a Double supplier, so validation can
     * compare plain doubles and power values alike.
     */
    private final Map<ICustomTrigger, ElementSerializer> m_TriggerThresholds;
    private final Map<ICustomTrigger, ElementSerializer> m_TriggerHysteresis;

    private final DeviceAttributesForConfig m_DeviceAttributes;
    private final IJasicDeviceInformation m_JasicInfo;

    /**
     * Value copied into m_CustomKey whenever the format switches to COMTRADE. It starts as the
     * default comtrade key and is replaced when loadConfig or assign meets either comtrade key.
     */
    private Integer m_DefaultComtradeCustomKey;

    /**
     * Initializes the config item.
     *
     * @param jasicDevInfo to distinguish the supported options of the device
     */
    CustomTriggerConfig(IJasicDeviceInformation jasicDevInfo, DeviceAttributesForConfig deviceAttrinutes) {
        m_JasicInfo = jasicDevInfo;
        m_DeviceAttributes = deviceAttrinutes;

        // The threshold and hysteresis maps must exist before the activations, because the
        // activation and format listeners look them up. Their validation listeners read
        // m_TriggerActivations, which is still null here, so no property change may reach them
        // before the activations are built.
        m_TriggerThresholds = createTriggerThresholdsOrHysteresis(true);
        m_TriggerHysteresis = createTriggerThresholdsOrHysteresis(false);

        m_EventRecordingFormat = createEventRecordingFormat();
        putElement(m_EventRecordingFormat);

        m_TriggerActivations = createTriggerActivations();

        m_TriggerThresholds.values().stream()
                .map(ElementSerializer::getElement)
                .forEach(this::putElement);

        m_TriggerHysteresis.values().stream()
                .map(ElementSerializer::getElement)
                .forEach(this::putElement);

        m_TriggerActivations.values().forEach(this::putElement);

        // Firmware support stays unknown, and reported as false, until loadDeviceConfig runs.
        m_FirmwareSupportsFormatChange = false;
        m_DefaultComtradeCustomKey = DEFAULT_COMTRADE_CUSTOM_KEY;
    }

    /**
     * Builds one element per trigger under the given prefix. Voltage triggers get a DoubleElement.
     * Power triggers get an Element<ISingleValue> whose supplier unwraps the inner double, or
     * yields null when no value is set. Each listener here is a bare lambda, not a
     * ValueChangeListener, so it re-validates its trigger on every property change the element
     * reports.
     */
    private Map<ICustomTrigger, ElementSerializer> createTriggerThresholdsOrHysteresis(boolean threshold) {
        Map<ICustomTrigger, ElementSerializer> triggerElements = new HashMap<>();
        String prefix = threshold ? THRESHOLD_ELEMENT_PREFIX : HYSTERESIS_ELEMENT_PREFIX;

        DoubleElement voltageTHDElement = new DoubleElement(prefix + CustomTrigger.VOLTAGE_THD.getIDString(), 2);
        voltageTHDElement.addPropertyChangeListener(evt -> validateSingleTrigger(CustomTrigger.VOLTAGE_THD));
        triggerElements.put(CustomTrigger.VOLTAGE_THD,
                new DoubleElementSerializer(voltageTHDElement, voltageTHDElement::getValue));

        DoubleElement voltageUnbalanceElement = new DoubleElement(prefix + CustomTrigger.VOLTAGE_UNBALANCE.getIDString(), 2);
        voltageUnbalanceElement.addPropertyChangeListener(evt -> validateSingleTrigger(CustomTrigger.VOLTAGE_UNBALANCE));
        triggerElements.put(CustomTrigger.VOLTAGE_UNBALANCE,
                new DoubleElementSerializer(voltageUnbalanceElement, voltageUnbalanceElement::getValue));

        Element<ISingleValue> kwHighElement = new Element<>(prefix + CustomTrigger.KW_HIGH.getIDString());
        ValueType valueTypeKwHigh = ValueType.valueOf(Values.PowerActive, Types.Overall);
        kwHighElement.addPropertyChangeListener(evt -> validateSingleTrigger(CustomTrigger.KW_HIGH));
        triggerElements.put(CustomTrigger.KW_HIGH,
                new SingleValueElementSerializer(kwHighElement, () -> kwHighElement.getValue() != null ? kwHighElement.getValue().getValue() : null, valueTypeKwHigh));

        Element<ISingleValue> kvaHighElement = new Element<>(prefix + CustomTrigger.KVA_HIGH.getIDString());
        ValueType valueTypeKvaHigh = ValueType.valueOf(Values.PowerApparent, Types.Overall);
        kvaHighElement.addPropertyChangeListener(evt -> validateSingleTrigger(CustomTrigger.KVA_HIGH));
        triggerElements.put(CustomTrigger.KVA_HIGH,
                new SingleValueElementSerializer(kvaHighElement, () -> kvaHighElement.getValue() != null ? kvaHighElement.getValue().getValue() : null, valueTypeKvaHigh));

        return triggerElements;
    }

    /**
     * The listener branches on the new format. Null disables this element. STANDARD sets the key
     * to 0 and disables all trigger elements. Any other value takes m_DefaultComtradeCustomKey and
     * re-enables triggers. Setting the format is therefore what rewrites the custom key, so a
     * caller wanting a specific comtrade key must call setDefaultComtradeCustomKey first.
     */
    private Element<EventRecordingFormat> createEventRecordingFormat() {
        Element<EventRecordingFormat> element = new Element<>(RECORDING_FORMAT_ELEMENT_NAME);
        element.addPropertyChangeListener(new ValueChangeListener(evt -> {
            if (evt.getNewValue() == null) {
                element.setEnabled(false);
            } else {
                element.setEnabled(true);
                if (evt.getNewValue().equals(EventRecordingFormat.STANDARD)) {
                    m_CustomKey = STANDARD_CUSTOM_KEY;
                    disableTriggers();
                } else {
                    m_CustomKey = m_DefaultComtradeCustomKey;
                    enableTriggers();
                }
            }
        }));

        // Starts disabled, matching the listener's null branch, until a format value arrives.
        element.setEnabled(false);
        return element;
    }

    private void enableTriggers() {
        ALL_TRIGGERS.forEach(this::enableTrigger);
    }

    /**
     * The activation is always enabled, but threshold and hysteresis only when the trigger is
     * active. The activation value is unboxed here, so it must be non-null; setDefaults gives
     * false.
     */
    private void enableTrigger(ICustomTrigger customTrigger) {
        getTriggerActivation(customTrigger).setEnabled(true);

        if (getTriggerActivation(customTrigger).getValue()) {
            getTriggerThreshold(customTrigger).setEnabled(true);
            getTriggerHysteresis(customTrigger).setEnabled(true);
        }
    }

    private void disableTriggers() {
        ALL_TRIGGERS.forEach(this::disableTrigger);
    }

    /**
     * Disables all three fields regardless of activation. The stored values stay untouched.
     */
    private void disableTrigger(ICustomTrigger customTrigger) {
        getTriggerActivation(customTrigger).setEnabled(false);
        getTriggerThreshold(customTrigger).setEnabled(false);
        getTriggerHysteresis(customTrigger).setEnabled(false);
    }

    /**
     * Each activation listener passes its new value to the enabled state of the threshold and
     * hysteresis, then re-validates. Deactivating therefore also clears both failures. The new
     * value is cast and unboxed, so it must not be null.
     */
    private Map<ICustomTrigger, Element<Boolean>> createTriggerActivations() {
        return ALL_TRIGGERS.stream().collect(Collectors.toMap(trigger -> trigger, trigger -> {
            Element<Boolean> element = new Element<>(ACTIVATION_ELEMENT_PREFIX + trigger.getIDString());
            element.addPropertyChangeListener(new ValueChangeListener(evt -> {
                getTriggerThreshold(trigger).setEnabled((Boolean) evt.getNewValue());
                getTriggerHysteresis(trigger).setEnabled((Boolean) evt.getNewValue());
                validateSingleTrigger(trigger);
            }));
            return element;
        }));
    }

    /**
     * Returns the shared immutable set, the same one every loop in this class uses.
     */
    public Set<ICustomTrigger> getCustomTriggers() {
        return ALL_TRIGGERS;
    }

    @Override
    public Element<Boolean> getTriggerActivation(ICustomTrigger customTrigger) {
        return m_TriggerActivations.get(customTrigger);
    }

    /**
     * Raw Element type, because a threshold is either a DoubleElement or an Element<ISingleValue>.
     */
    @Override
    public Element getTriggerThreshold(ICustomTrigger customTrigger) {
        return m_TriggerThresholds.get(customTrigger).getElement();
    }

    @Override
    public Element getTriggerHysteresis(ICustomTrigger customTrigger) {
        return m_TriggerHysteresis.get(customTrigger).getElement();
    }

    public Element<EventRecordingFormat> getEventRecordingFormat() {
        return m_EventRecordingFormat;
    }

    /**
     * May be null when no key has been loaded or set.
     */
    @Override
    public Integer getCustomKey() {
        return m_CustomKey;
    }

    public String getDisplayName() {
        return Bundle.CustomtriggerConfig_DisplayName();
    }

    /**
     * Passes when no element of this item reports a failure, as tracked by the inherited failure
     * state.
     */
    public boolean validate() {
        return !hasFailure();
    }

    /**
     * Checks one trigger's pair. For example, active with threshold 5.0 and hysteresis 7.0: both
     * are in range, but 7.0 > 5.0, so only the hysteresis is marked. With threshold -1.0, the
     * threshold is marked and the comparison is skipped.
     */
    private void validateSingleTrigger(ICustomTrigger trigger) {
        ElementSerializer threshold = m_TriggerThresholds.get(trigger);
        ElementSerializer hysteresis = m_TriggerHysteresis.get(trigger);

        Boolean activationValue = m_TriggerActivations.get(trigger).getValue();

        // An inactive or unset trigger imposes no limits, so its leftover failures are cleared.
        if (activationValue == null || !activationValue) {
            resetFailure(trigger);
            return;
        }

        boolean valid = true;

        Double thresholdValue = threshold.getValue().get();
        if (thresholdValue == null || thresholdValue < 0 || thresholdValue > MAXIMUM_LEGAL_VALUES.get(trigger)) {
            valid = false;
            threshold.getElement().setFailure(true, Bundle.CustomtriggerConfig_ValueOutsideRange());
        }

        Double hysteresisValue = hysteresis.getValue().get();
        if (hysteresisValue == null || hysteresisValue < 0 || hysteresisValue > MAXIMUM_LEGAL_VALUES.get(trigger)) {
            valid = false;
            hysteresis.getElement().setFailure(true, Bundle.CustomtriggerConfig_ValueOutsideRange());
        }

        // Reached only when both values are non-null and in range, so unboxing both is safe here.
        if (valid && hysteresisValue > thresholdValue) {
            hysteresis.getElement().setFailure(true, Bundle.CustomtriggerConfig_HysteresisBiggerThanThreshold());
            valid = false;
        }

        // Failures are cleared only when the whole pair passes. A threshold marked earlier stays
        // marked while its hysteresis is still invalid.
        if (valid) {
            resetFailure(trigger);
        }
    }

    private void resetFailure(ICustomTrigger trigger) {
        m_TriggerThresholds.get(trigger).getElement().resetFailure();
        m_TriggerHysteresis.get(trigger).getElement().resetFailure();
    }

    /**
     * The key is written only when non-null. Every trigger writes threshold, hysteresis and
     * activation whatever the current format.
     */
    public void saveConfig(IConfigWriter writer) {
        if (getCustomKey() != null) {
            writer.saveInteger(getSaveID(), CUSTOM_KEY_SAVE_ID, getCustomKey());
        }

        ALL_TRIGGERS.forEach(trigger -> {
            m_TriggerThresholds.get(trigger).save(getSaveID(), writer);
            m_TriggerHysteresis.get(trigger).save(getSaveID(), writer);

            writer.saveBooleanElement(getSaveID(), m_TriggerActivations.get(trigger));
        });
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {

        // Loaded with a null default. An absent key leaves the format and key as they were.
        Integer customKey = reader.loadInteger(getSaveID(), CUSTOM_KEY_SAVE_ID, null);

        if (customKey != null) {
            // The STANDARD branch sets the key here, and the listener then writes 0 again.
            setCustomKey(customKey);
            if (customKey.equals(STANDARD_CUSTOM_KEY)) {
                getEventRecordingFormat().setEnabled(true);
                getEventRecordingFormat().setValue(EventRecordingFormat.STANDARD);
            } else if (customKey.equals(AWS_COMTRADE_CUSTOM_KEY) || customKey.equals(DEFAULT_COMTRADE_CUSTOM_KEY)) {
                setCustomKey(customKey);
                // The default is set before the format value, so the listener copies the loaded
                // key (920 or 932) into m_CustomKey rather than the previous default.
                setDefaultComtradeCustomKey(customKey);
                getEventRecordingFormat().setEnabled(true);
                getEventRecordingFormat().setValue(EventRecordingFormat.COMTRADE);
            } else {
                // For an unrecognized key the format is cleared and every element disabled. The
                // loaded key is kept, so saveConfig writes it back unchanged.
                getEventRecordingFormat().setValue(null);
                getElements().forEach(e -> e.setEnabled(false));
            }
        }

        // Trigger values are read only in COMTRADE format. Otherwise the elements keep their
        // current values.
        if (EventRecordingFormat.COMTRADE.equals(getEventRecordingFormat().getValue())) {
            ALL_TRIGGERS.forEach(trigger -> {
                m_TriggerThresholds.get(trigger).load(getSaveID(), reader);
                m_TriggerHysteresis.get(trigger).load(getSaveID(), reader);

                reader.loadBooleanElement(getSaveID(), m_TriggerActivations.get(trigger));
            });
        }
    }

    /**
     * Acts only when this instance's key is one of the three known keys. A null or user-defined
     * own key makes assign do nothing. A standard key on the other instance switches the format
     * only. A comtrade key copies the key and all triggers. A null key on the other copies
     * triggers only if its kW high activation is enabled and this instance is already in COMTRADE.
     */
    @Override
    public void assign(IConfigurationItem item) {
        if (item instanceof CustomTriggerConfig) {
            boolean isUserDefinedKey = getCustomKey() != null && !STANDARD_CUSTOM_KEY.equals(getCustomKey())
                    && !AWS_COMTRADE_CUSTOM_KEY.equals(getCustomKey()) && !DEFAULT_COMTRADE_CUSTOM_KEY.equals(getCustomKey());
            if (!isUserDefinedKey && getCustomKey() != null) {

                CustomTriggerConfig other = (CustomTriggerConfig) item;
                Integer otherCustomKey = other.getCustomKey();

                if (STANDARD_CUSTOM_KEY.equals(otherCustomKey)) {
                    getEventRecordingFormat().setValue(EventRecordingFormat.STANDARD);
                } else if (DEFAULT_COMTRADE_CUSTOM_KEY.equals(otherCustomKey) || AWS_COMTRADE_CUSTOM_KEY.equals(otherCustomKey)) {
                    setDefaultComtradeCustomKey(otherCustomKey);
                    setCustomKey(otherCustomKey);
                    getEventRecordingFormat().setValue(EventRecordingFormat.COMTRADE);
                    assignCustomTriggers(other);
                }

                if (otherCustomKey == null && other.getTriggerActivation(CustomTrigger.KW_HIGH).isEnabled()
                        && EventRecordingFormat.COMTRADE.equals(getEventRecordingFormat().getValue())) {
                    assignCustomTriggers(other);
                }
            }
        }
    }

    /**
     * Copies each activation flag. Threshold and hysteresis are copied only for active triggers;
     * inactive ones keep their own values. The activation is set before the values, so its
     * listener enables the fields first. The other's activations must be non-null, since they are
     * unboxed.
     */
    private void assignCustomTriggers(CustomTriggerConfig other) {
        ALL_TRIGGERS.forEach(trigger -> {
            if (other.getTriggerActivation(trigger).getValue()) {
                getTriggerActivation(trigger).setValue(true);
                getTriggerThreshold(trigger).setValue(other.getTriggerThreshold(trigger).getValue());
                getTriggerHysteresis(trigger).setValue(other.getTriggerHysteresis(trigger).getValue());
            } else {
                getTriggerActivation(trigger).setValue(false);
            }
        });
    }

    /**
     * Group ID passed to every writer and reader call of this item.
     */
    @Override
    public String getSaveID() {
        return "Device_CustomTrigger";
    }

    /**
     * Sets every threshold and hysteresis to zero, every trigger inactive and the format to null,
     * so a fresh item starts with the format element disabled.
     */
    @Override
    public void setDefaults() {
        getTriggerThreshold(CustomTrigger.VOLTAGE_THD).setDefaultValue(VOLTAGE_THD_DEFAULT_THRESHOLD);
        getTriggerHysteresis(CustomTrigger.VOLTAGE_THD).setDefaultValue(VOLTAGE_THD_DEFAULT_HYSTERESIS);
        getTriggerThreshold(CustomTrigger.VOLTAGE_UNBALANCE).setDefaultValue(VOLTAGE_UNBALANCE_DEFAULT_THRESHOLD);
        getTriggerHysteresis(CustomTrigger.VOLTAGE_UNBALANCE).setDefaultValue(VOLTAGE_UNBALANCE_DEFAULT_HYSTERESIS);
        getTriggerThreshold(CustomTrigger.KW_HIGH).setDefaultValue(KW_HIGH_DEFAULT_THRESHOLD);
        getTriggerHysteresis(CustomTrigger.KW_HIGH).setDefaultValue(KW_HIGH_DEFAULT_HYSTERESIS);
        getTriggerThreshold(CustomTrigger.KVA_HIGH).setDefaultValue(KVA_HIGH_DEFAULT_THRESHOLD);
        getTriggerHysteresis(CustomTrigger.KVA_HIGH).setDefaultValue(KVA_HIGH_DEFAULT_HYSTERESIS);

        ALL_TRIGGERS.forEach(trigger -> getTriggerActivation(trigger).setDefaultValue(false));

        getEventRecordingFormat().setDefaultValue(null);
    }

    /**
     * Support is checked against this item's stored device info and firmware release, not the
     * devInfo parameter. Without support, every element is disabled and format changes are
     * reported unsupported.
     */
    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        if (m_JasicInfo.supportsOption(EDeviceOption.CUSTOM_TRIGGERS, m_DeviceAttributes.getFirmwareRelease())) {
            CustomTriggerConfigSerializer.load(this, configText, errMessages);
            m_FirmwareSupportsFormatChange = true;
        } else {
            getElements().forEach(element -> element.setEnabled(false));
            m_FirmwareSupportsFormatChange = false;
        }
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // Without firmware support nothing is written for custom triggers.
        if (m_JasicInfo.supportsOption(EDeviceOption.CUSTOM_TRIGGERS, m_DeviceAttributes.getFirmwareRelease())) {
            CustomTriggerConfigSerializer.save(this, configText);
        }
    }

    public boolean supportsRecordingFormatChange() {
        return m_FirmwareSupportsFormatChange;
    }

    /**
     * Static, so the feature flag is read independently of any instance.
     */
    public static final boolean isToggled() {
        return Boolean.parseBoolean(System.getProperty(TOGGLE_CUSTOM_TRIGGERS, "false"));
    }

    /**
     * Affects only the next switch of the format to COMTRADE; the current key stays as it is.
     */
    public void setDefaultComtradeCustomKey(int customKey) {
        m_DefaultComtradeCustomKey = customKey;
    }

    public void setCustomKey(Integer customKey) {
        m_CustomKey = customKey;
    }

    /**
     * Pairs an element with a supplier of its numeric value. Subclasses choose the matching writer
     * and reader calls.
     */
    private static abstract class ElementSerializer {
        private final Element element;
        private final Supplier<Double> value;

        private ElementSerializer(Element element, Supplier<Double> value) {
            this.element = element;
            this.value = value;
        }

        public Element getElement() {
            return element;
        }

        public Supplier<Double> getValue() {
            return value;
        }

        public abstract void save(String saveId, IConfigWriter writer);

        public abstract void load(String saveId, IConfigReader reader);
    }

    /**
     * Checks the element's class at construction, so a mismatched element fails early with
     * IllegalArgumentException rather than at save or load.
     */
    @SuppressWarnings("unchecked")
    private class DoubleElementSerializer extends ElementSerializer {
        private DoubleElementSerializer(Element element, Supplier<Double> value) {
            super(element, value);
            if (!DoubleElement.class.isAssignableFrom(element.getClass())) {
                throw new IllegalArgumentException(String.format("DoubleElementSerializer needs an element of type DoubleElement, but got type %s", element.getClass().getSimpleName()));
            }
        }

        @Override
        public void save(String saveId, IConfigWriter writer) {
            writer.saveDoubleElement(saveId, getElement());
        }

        @Override
        public void load(String saveId, IConfigReader reader) {
            reader.loadDoubleElement(saveId, getElement());
        }
    }

    /**
     * Keeps the value type so loaded values come back tagged with the overall active or apparent
     * power type.
     */
    private class SingleValueElementSerializer extends ElementSerializer {
        private final ValueType valueType;

        private SingleValueElementSerializer(Element element, Supplier<Double> value, ValueType valueType) {
            super(element, value);
            this.valueType = valueType;
        }

        @Override
        public void save(String saveId, IConfigWriter writer) {
            writer.saveSingleValueElement(saveId, getElement());
        }

        @Override
        public void load(String saveId, IConfigReader reader) {
            reader.loadSingleValueElement(saveId, getElement(), valueType);
        }
    }

}
