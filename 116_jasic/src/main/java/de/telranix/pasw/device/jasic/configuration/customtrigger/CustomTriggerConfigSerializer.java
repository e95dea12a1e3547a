package de.telranix.pasw.device.jasic.configuration.customtrigger;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.EventRecordingFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICustomTriggerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.customtrigger.CustomTrigger;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configuration.CustomTriggerConfig;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.List;
import java.util.function.Function;
import java.util.logging.Logger;

/**
 * Tool class for de-/serializing event trigger configurations
 * 
 */
public final class CustomTriggerConfigSerializer {
    
    
    /**
     * CUSTOM_KEY
     */
    private static final String CUSTOMKEY_KEY = "_INIT_CUSTOMKEY";
    
    /**
     * THD_THRESHOLD
     */
    private static final String VOLTAGE_THD_THRESHOLD_KEY = "_U_THD_TRNS_ACT";
    
    /**
     * THD_HYSTERESIS
     */
    private static final String VOLTAGE_THD_HYSTERESIS_KEY = "_U_THD_TRNS_DEACT";
    
    /**
     * UNBALANCE_THRESHOLD
     */
    private static final String VOLTAGE_UNBALANCE_THRESHOLD_KEY = "_U_UNBA_TRNS_ACT";
    
    /**
     * UNBALANCE_HYSTERESIS
     */
    private static final String VOLTAGE_UNBALANCE_HYSTERESIS_KEY = "_U_UNBA_TRNS_DEACT";
    
    /**
     * KW_HIGH_THRESHOLD
     */
    private static final String KW_HIGH_THRESHOLD_KEY = "_REAL_P_SUM_TRNS_ACT";
    
    /**
     * KW_HIGH_HYSTERESIS
     */
    private static final String KW_HIGH_HYSTERESIS_KEY = "_REAL_P_SUM_TRNS_DEACT";
    
    /**
     * KVA_HIGH_THRESHOLD
     */
    private static final String KVA_HIGH_THRESHOLD_KEY = "_APP_P_SUM_TRNS_ACT";
    
    /**
     * KVA_HIGH_HYSTERESIS
     */
    private static final String KVA_HIGH_HYSTERESIS_KEY = "_APP_P_SUM_TRNS_DEACT";
    
    /**
     * The power active value type for KW_HIGH Event
     */
    private static final ValueType KW_HIGH_VALUE_TYPE = ValueType.valueOf(Values.PowerActive, Types.Overall);
    
    /**
     * The power apparent value type for KVA_HIGH Event
     */
    private static final ValueType KVA_HIGH_VALUE_TYPE = ValueType.valueOf(Values.PowerApparent, Types.Overall);

    /** The LOGGER for the Event Trigger serializer that serialize and deserialize with the device. */
    private static final Logger LOGGER = Logger.getLogger(CustomTriggerConfigSerializer.class.getName());
    
    /**
     * Load the custom trigger config values from the given config input and updates the element's initial values. 
     * @param config The {@link CustomTriggerConfig} object's {@link Element}'s values to set.
     * @param configInput The configuration to read from.
     * @param errMessages Let you access the deserialization errors message after the deserialization.
     */
    public static void load(final CustomTriggerConfig config, final IConfigurationTextInput configInput, List<String> errMessages) {
        // A missing key comes back as Integer.MIN_VALUE, which the else branch below turns into a
        // null custom key.
        int customKey = configInput.findLastInt(CUSTOMKEY_KEY);
        // Only the default and AWS COMTRADE keys load the four triggers from the device; any other
        // key resets them all to inactive.
        if(customKey == CustomTriggerConfig.DEFAULT_COMTRADE_CUSTOM_KEY || customKey == CustomTriggerConfig.AWS_COMTRADE_CUSTOM_KEY) {
            double thresholdTHD = configInput.findLastDouble(VOLTAGE_THD_THRESHOLD_KEY);
            double hysteresisTHD = configInput.findLastDouble(VOLTAGE_THD_HYSTERESIS_KEY);
            // The identity mapping keeps THD values as plain Double, which save casts back to
            // Double.
            loadTrigger(CustomTrigger.VOLTAGE_THD, config, thresholdTHD, hysteresisTHD, d -> d, errMessages);
            
            double thresholdUnbalance = configInput.findLastDouble(VOLTAGE_UNBALANCE_THRESHOLD_KEY);
            double hysteresisUnbalance = configInput.findLastDouble(VOLTAGE_UNBALANCE_HYSTERESIS_KEY);
            loadTrigger(CustomTrigger.VOLTAGE_UNBALANCE, config, thresholdUnbalance, hysteresisUnbalance, d -> d, errMessages);
            
            // Power thresholds are array entries and only index 0 is read, matching the index save
            // writes.
            double thresholdKWHigh = configInput.findLastDoubleArray(KW_HIGH_THRESHOLD_KEY, 0);
            double hysteresisKWHigh = configInput.findLastDoubleArray(KW_HIGH_HYSTERESIS_KEY, 0);
            // Wrapping in SingleValue is required because save casts the element value to
            // SingleValue.
            loadTrigger(CustomTrigger.KW_HIGH, config, thresholdKWHigh, hysteresisKWHigh, d -> new SingleValue(d, KW_HIGH_VALUE_TYPE), errMessages);
            
            double thresholdKVAHigh = configInput.findLastDoubleArray(KVA_HIGH_THRESHOLD_KEY, 0);
            double hysteresisKVAHigh = configInput.findLastDoubleArray(KVA_HIGH_HYSTERESIS_KEY, 0);
            loadTrigger(CustomTrigger.KVA_HIGH, config, thresholdKVAHigh, hysteresisKVAHigh, d -> new SingleValue(d, KVA_HIGH_VALUE_TYPE),
                    errMessages);
            // Stores which of the two COMTRADE keys was read.
            config.setDefaultComtradeCustomKey(customKey);
            config.getEventRecordingFormat().setInitialValue(EventRecordingFormat.COMTRADE);
        } else {
            // The reset values keep the same types as the active path, Double for THD and
            // unbalance and SingleValue for power, so the casts in save still hold.
            loadTriggerDeactive(CustomTrigger.VOLTAGE_THD, config, 0.0);
            loadTriggerDeactive(CustomTrigger.VOLTAGE_UNBALANCE, config, 0.0);
            loadTriggerDeactive(CustomTrigger.KW_HIGH, config, new SingleValue(0.0, KW_HIGH_VALUE_TYPE));
            loadTriggerDeactive(CustomTrigger.KVA_HIGH, config, new SingleValue(0.0, KVA_HIGH_VALUE_TYPE));
            // With every element disabled, save skips the enabled branches and writes -1 for all
            // four triggers.
            config.getElements().forEach(e -> e.setEnabled(false));
            
            // The standard key selects the standard format and leaves the stored custom key
            // unchanged.
            if(customKey == CustomTriggerConfig.STANDARD_CUSTOM_KEY) {
                config.getEventRecordingFormat().setInitialValue(EventRecordingFormat.STANDARD);
            } else {
                if(customKey == Integer.MIN_VALUE) {
                    // A missing key is kept as null so save writes no custom key entry.
                    config.setCustomKey(null);
                } else {
                    config.setCustomKey(customKey);
                }
                // An unknown key gives no recording format.
                config.getEventRecordingFormat().setInitialValue(null);
            }
        }
    }
    
    /**
     * Load an deactive trigger the data access.
     * @param customTrigger The custom trigger to set the threshold and hysteresis
     * @param config The configuration to load into.
     * @param newValue The default value to set.
     */
    private static void loadTriggerDeactive(final CustomTrigger customTrigger, final ICustomTriggerConfig config, Object newValue) {
        // The same object is used for both threshold and hysteresis, so it must have the type save
        // casts to.
        config.getTriggerActivation(customTrigger).setInitialValue(false);
        config.getTriggerThreshold(customTrigger).setInitialValue(newValue);
        config.getTriggerHysteresis(customTrigger).setInitialValue(newValue);
    }

    /**
     * Load a trigger from the device. In case of an error it add an error message to the error list and disables the trigger.
     * @param customTrigger The custom trigger to set the threshold and hysteresis
     * @param config The configuration to load into.
     * @param threshold The threshold.
     * @param hysteresis The hysteresis.
     * @param newValue The {@link Function} that take a {@link Double} to create the object value.
     * @param errMessages The list of errors to add the possible error message on error. loaded error message will be added to this list.
     */
    private static void loadTrigger(final CustomTrigger customTrigger, final ICustomTriggerConfig config, double threshold, double hysteresis, Function<Double, Object> newValue,
            List<String> errMessages) {
        // those value means that we could not read the value from the device
        if(threshold == Double.NEGATIVE_INFINITY || hysteresis == Double.NEGATIVE_INFINITY) {
            // Only this trigger is reset to inactive with zeros, and loading continues with the
            // other triggers.
            errMessages.add(String.format("Cannot read values for Event Trigger %s from device.", customTrigger.getDisplayString())); // TODO translations
            config.getTriggerActivation(customTrigger).setInitialValue(false);
            config.getTriggerThreshold(customTrigger).setInitialValue(newValue.apply(0.0));
            config.getTriggerHysteresis(customTrigger).setInitialValue(newValue.apply(0.0));
        } else {
            // unconfigure the thresholds when needed. A negative value always disable unused thresholds
            if(threshold < 0) {
                config.getTriggerActivation(customTrigger).setInitialValue(false);
                config.getTriggerThreshold(customTrigger).setInitialValue(newValue.apply(0.0));
                config.getTriggerHysteresis(customTrigger).setInitialValue(newValue.apply(0.0));
            } else {
                // threshold is configure active it by default.
                config.getTriggerActivation(customTrigger).setInitialValue(true);
                // Hysteresis is taken as read, with no range check.
                config.getTriggerThreshold(customTrigger).setInitialValue(newValue.apply(threshold));
                config.getTriggerHysteresis(customTrigger).setInitialValue(newValue.apply(hysteresis));
            }
        }
    }
    
    /**
     * Save the custom trigger config values to the given config output.
     * @param config The data to save.
     * @param configOutput The configuration to serialize into.
     */
    public static void save(ICustomTriggerConfig config, IConfigurationTextOutput configOutput) {
        // The custom key is written only when one is set; a null key leaves the device entry
        // untouched.
        if(config.getCustomKey() != null) {
            configOutput.setFloatEntry(CUSTOMKEY_KEY, config.getCustomKey().intValue(), 0);
        }
        
        // Two gates apply: the element must be enabled here, and saveTrigger also checks the
        // activation value. If either fails, -1 is written.
        if(config.getTriggerActivation(CustomTrigger.VOLTAGE_THD).isEnabled()) {
            // The value must be a Double, as load sets it with the identity mapping.
            saveTrigger(config, configOutput, e -> (Double)e.getValue(), VOLTAGE_THD_THRESHOLD_KEY, VOLTAGE_THD_HYSTERESIS_KEY,
                    CustomTrigger.VOLTAGE_THD);
        } else {
            saveTriggerInactive(configOutput, VOLTAGE_THD_THRESHOLD_KEY, VOLTAGE_THD_HYSTERESIS_KEY);
        }
        
        if(config.getTriggerActivation(CustomTrigger.VOLTAGE_UNBALANCE).isEnabled()) {
            saveTrigger(config, configOutput, e -> (Double)e.getValue(), VOLTAGE_UNBALANCE_THRESHOLD_KEY,
                    VOLTAGE_UNBALANCE_HYSTERESIS_KEY, CustomTrigger.VOLTAGE_UNBALANCE);
        } else {
            saveTriggerInactive(configOutput, VOLTAGE_UNBALANCE_THRESHOLD_KEY, VOLTAGE_UNBALANCE_HYSTERESIS_KEY);
        }
        
        if(config.getTriggerActivation(CustomTrigger.KW_HIGH).isEnabled()) {
            // The value must be a SingleValue, as load creates it for the power triggers.
            saveTriggerInArrayValue(config, configOutput, e -> ((SingleValue)e.getValue()).getValue(), KW_HIGH_THRESHOLD_KEY,
                    KW_HIGH_HYSTERESIS_KEY, CustomTrigger.KW_HIGH);
        } else {
            saveTriggerInactiveArray(configOutput, KW_HIGH_THRESHOLD_KEY, KW_HIGH_HYSTERESIS_KEY);
        }
        
        if(config.getTriggerActivation(CustomTrigger.KVA_HIGH).isEnabled()) {
            saveTriggerInArrayValue(config, configOutput, e -> ((SingleValue)e.getValue()).getValue(), KVA_HIGH_THRESHOLD_KEY,
                    KVA_HIGH_HYSTERESIS_KEY, CustomTrigger.KVA_HIGH);
        } else {
            saveTriggerInactiveArray(configOutput, KVA_HIGH_THRESHOLD_KEY, KVA_HIGH_HYSTERESIS_KEY);
        }
    }


    /**
     * Save the values of an Inactive View element.
     * @param configOutput The configuration to serialize into.
     * @param thresholdKey The configuration key of the threshold.
     * @param hysteresisKey The configuration key of the hysteresis.
     */
    private static void saveTriggerInactive(IConfigurationTextOutput configOutput, final String thresholdKey, final String hysteresisKey) {
        // -1 is the marker that load reads as a negative threshold, meaning inactive.
        configOutput.setFloatEntry(thresholdKey, -1, 2);
        configOutput.setFloatEntry(hysteresisKey, -1, 2);
    }

    /**
     * Save the values of an array value Inactive View element.
     * @param configOutput The configuration to serialize into.
     * @param thresholdKey The configuration key of the threshold.
     * @param hysteresisKey The configuration key of the hysteresis.
     */
    private static void saveTriggerInactiveArray(IConfigurationTextOutput configOutput, final String thresholdKey, final String hysteresisKey) {
        // Index 0 matches the element that load reads with findLastDoubleArray.
        configOutput.setFloatArrayEntryCorrected(thresholdKey, 0, -1, 2);
        configOutput.setFloatArrayEntryCorrected(hysteresisKey, 0, -1, 2);
    }
    
    /**
     * Save the values of an Active View element.
     * @param config The data to save.
     * @param configOutput The configuration to serialize into.
     * @param valueGetter The mapper to get value from the element.
     * @param thresholdKey The configuration key of the threshold.
     * @param hysteresisKey The configuration key of the hysteresis.
     * @param trigger The custom trigger type
     */
    private static void saveTrigger(ICustomTriggerConfig config, IConfigurationTextOutput configOutput, Function<Element, Double> valueGetter, final String thresholdKey, final String hysteresisKey, final CustomTrigger trigger) {
        // The activation value must be a non-null Boolean or the unboxing below throws.
        Boolean activation = config.getTriggerActivation(trigger).getValue();
        // Both values are read before the activation check, so they must be non-null even for an
        // inactive trigger. Load always sets them.
        double threshold = valueGetter.apply(config.getTriggerThreshold(trigger));
        double hysteresis = valueGetter.apply(config.getTriggerHysteresis(trigger));
        
        if(!activation.booleanValue()) {
            // An active element whose activation is false is still written as inactive.
            configOutput.setFloatEntry(thresholdKey, -1, 2);
            configOutput.setFloatEntry(hysteresisKey, -1, 2);
        } else {
            configOutput.setFloatEntry(thresholdKey, threshold, 2);
            configOutput.setFloatEntry(hysteresisKey, hysteresis, 2);
        }
    }

    /**
     * Save the values of an Active View element.
     * @param config The data to save.
     * @param configOutput The configuration to serialize into.
     * @param valueGetter The mapper to get value from the element.
     * @param thresholdKey The configuration key of the threshold.
     * @param hysteresisKey The configuration key of the hysteresis.
     * @param trigger The custom trigger type
     */
    private static void saveTriggerInArrayValue(ICustomTriggerConfig config, IConfigurationTextOutput configOutput, Function<Element, Double> valueGetter, final String thresholdKey, final String hysteresisKey, final CustomTrigger trigger) {
        // The same preconditions as saveTrigger apply: a non-null Boolean activation and non-null
        // values.
        Boolean activation = config.getTriggerActivation(trigger).getValue();
        double threshold = valueGetter.apply(config.getTriggerThreshold(trigger));
        double hysteresis = valueGetter.apply(config.getTriggerHysteresis(trigger));
        
        if(!activation.booleanValue()) {
            // -1 at index 0 reads back as an inactive trigger on load.
            configOutput.setFloatArrayEntryCorrected(thresholdKey, 0, -1, 2);
            configOutput.setFloatArrayEntryCorrected(hysteresisKey, 0, -1, 2);
        } else {
            configOutput.setFloatArrayEntryCorrected(thresholdKey, 0, threshold, 2);
            configOutput.setFloatArrayEntryCorrected(hysteresisKey, 0, hysteresis, 2);
        }
    }
    
}
