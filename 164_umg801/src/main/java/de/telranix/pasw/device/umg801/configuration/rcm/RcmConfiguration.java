/*
 * Holds the residual current monitoring (RCM) settings of a measurement group, with one Element
 * per input and setting, and validates, saves, loads and defaults them. When the system property
 * toggle is on, the constructor builds a map per setting keyed by input, registers every element
 * with the base item and attaches a listener that revalidates that element's input on each change.
 * The residual current type and transformer type elements come from the measurement group and are
 * registered in every case. Getters, saving, loading and defaults only act while both the toggle
 * and the firmware flag are true; otherwise getters return null or an empty set.
 */
package de.telranix.pasw.device.umg801.configuration.rcm;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRCMConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IStepwiseThresholdSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IThresholdMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ITransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.TransformerType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MultifunctionalMeasurementGroup;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class RcmConfiguration extends AbstractConfigurationItem implements IRCMConfiguration, IConfigItemDefaultSetter {

    /**
     * The insertion order static, dynamic, stepwise is kept for callers that list the modes, and
     * the same set is the allowed set when a chosen mode is validated.
     */
    private static final Set<IThresholdMode> SUPPORTED_THRESHOLD_MODES = new LinkedHashSet<>(
            Arrays.asList(ThresholdMode.STATIC, ThresholdMode.DYNAMIC, ThresholdMode.STEPWISE));

    /**
     * Each prefix becomes an element name of the form prefix + "." + the input's legacy Types
     * name; the threshold mode element's name is also the key passed to saveEnum and loadEnum.
     */
    private static final String PROPERTY_THRESHOLD_MODE = "ThresholdMode";
    private static final String PROPERTY_THRESHOLD = "Threshold";
    private static final String PROPERTY_WARNING_LEVEL = "WarningLevel";
    private static final String PROPERTY_MINIMAL_THRESHOLD_EXCEEDING_TIME = "MinimalThresholdExceedingTime";
    private static final String PROPERTY_REFERENCE_SCALE_FACTOR = "ReferenceScaleFactor";
    private static final String PROPERTY_REFERENCE_VALUE = "ReferenceValue";
    private static final String PROPERTY_CABLE_BREAK_DETECTION = "CableBreakDetection";

    /**
     * Keyed by the group's inputs; getInputs returns this key set, so it defines which inputs this
     * item knows.
     */
    private final Map<IType, Element<IResidualCurrentType>> m_ResidualCurrentTypes;
    private final Map<IType, Element<ITransformerType>> m_ResidualModes;
    private final IMeasurementGroup m_MeasurementGroup;
    /**
     * Set from the toggle in the constructor and in setDefaults, and overridable through
     * setFirmwareSupportsRcm; isRcmSupported requires it together with the toggle.
     */
    private boolean m_FirmwareSupportsRcm;
    /**
     * These maps stay null when the toggle is off, which is why every use of them sits behind
     * isRcmSupported or isRcmToggleActive.
     */
    private Map<IType, Element<IThresholdMode>> m_ThresholdModes;
    private Map<IType, Element<ISingleValue>> m_Thresholds;
    private Map<IType, Element<ISingleValue>> m_WarningLevels;
    private Map<IType, Element<ISingleValue>> m_MinimalThresholdExceedingTime;
    private Map<IType, Element<Double>> m_ReferenceScaleFactor;
    private Map<IType, Element<ModuleValueType>> m_ReferenceValue;
    private Map<IType, Element<Boolean>> m_CableBreakDetection;
    private Map<IType, IStepwiseThresholdSettings> m_StepwiseThresholdSettings;
    /**
     * Starts as just STANDARD; setSupportedReferenceValues replaces it, and reference value
     * validation checks against whatever set is current.
     */
    private Set<ModuleValueType> m_SupportedReferenceValues;

    /**
     * The group must be assigned before the element maps are built, because each builder iterates
     * its inputs; Collectors.toMap throws IllegalStateException if an input appears twice.
     */
    public RcmConfiguration(IMeasurementGroup measurementGroup) {
        m_SupportedReferenceValues = Collections.singleton(ModuleValueType.STANDARD);
        assert measurementGroup instanceof MultifunctionalMeasurementGroup;
        m_MeasurementGroup = measurementGroup;
        if (isRcmToggleActive()) {
            m_ThresholdModes = createItypeToElementMap(PROPERTY_THRESHOLD_MODE, IThresholdMode.class);
            m_Thresholds = createItypeToElementMap(PROPERTY_THRESHOLD, ISingleValue.class);
            m_WarningLevels = createItypeToElementMap(PROPERTY_WARNING_LEVEL, ISingleValue.class);
            m_MinimalThresholdExceedingTime = createItypeToElementMap(PROPERTY_MINIMAL_THRESHOLD_EXCEEDING_TIME,
                    ISingleValue.class);
            m_ReferenceScaleFactor = createItypeToElementMap(PROPERTY_REFERENCE_SCALE_FACTOR, Double.class);
            m_ReferenceValue = createItypeToElementMap(PROPERTY_REFERENCE_VALUE, ModuleValueType.class);
            m_CableBreakDetection = createItypeToElementMap(PROPERTY_CABLE_BREAK_DETECTION, Boolean.class);
            m_StepwiseThresholdSettings = createItypeStepwiseThresholdSettingsMap();
        }
        m_FirmwareSupportsRcm = isRcmToggleActive();
        m_ResidualCurrentTypes = m_MeasurementGroup.inputsInOrder().stream()
                .collect(Collectors.toMap(input -> input, m_MeasurementGroup::residualCurrentType));
        m_ResidualModes = m_MeasurementGroup.inputsInOrder().stream()
                .collect(Collectors.toMap(input -> input, m_MeasurementGroup::transformerType));
        // Registering the group's own elements makes them part of this item's element set, so base
        // class operations also cover them.
        m_ResidualCurrentTypes.values().forEach(this::putElement);
        m_ResidualModes.values().forEach(this::putElement);
        if (isRcmToggleActive()) {
            // Each input's measurement mode element gets a listener that resets that input's RCM
            // settings when the mode changes.
            m_MeasurementGroup.inputsInOrder().forEach(input -> m_MeasurementGroup.measurementMode(input).addPropertyChangeListener(measModeChangeListener(input)));
            // Cable break detection is disabled when the transformer type becomes DC_0_20 and
            // enabled for any other new value, but only while RCM is supported.
            m_ResidualModes.forEach((input, residualMode) ->
                residualMode.addPropertyChangeListener(evt -> {
                    if (isRcmSupported()) {
                        m_CableBreakDetection.get(input).setEnabled(!TransformerType.DC_0_20.equals(evt.getNewValue()));
                    }
                })
            );
        }
    }
    
    /**
     * A change to the differential current mode leaves the settings alone; any other new mode
     * resets all eight RCM settings of that input, stepwise settings included.
     */
    private PropertyChangeListener measModeChangeListener(IType input) {
        return (PropertyChangeEvent propertyChangeEvent) -> {
            if (MeasurementGroupConstants.differentialCurrentMeasMode().equals(propertyChangeEvent.getNewValue())) {
                return;
            }
            m_ThresholdModes.get(input).reset();
            m_Thresholds.get(input).reset();
            m_WarningLevels.get(input).reset();
            m_MinimalThresholdExceedingTime.get(input).reset();
            m_ReferenceScaleFactor.get(input).reset();
            m_ReferenceValue.get(input).reset();
            m_CableBreakDetection.get(input).reset();
            m_StepwiseThresholdSettings.get(input).reset();
        };
    }
    
    /**
     * The boolean returned by validate is dropped here; only the effects of the checks on the
     * elements matter.
     */
    private PropertyChangeListener validationListener(IType input) {
        return new ValueChangeListener(evt -> validate(input));
    }

    

    /**
     * A missing property falls back to "false"; parseBoolean yields true only for "true" in any
     * letter case, so a value like "yes" keeps the feature off.
     */
    public static boolean isRcmToggleActive() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-rcm", "false"));
    }

    /**
     * For every input in group order this creates one element, registers it and wires
     * revalidation; an input without a legacy Types mapping throws IllegalStateException and stops
     * construction.
     */
    private <T> Map<IType, Element<T>> createItypeToElementMap(String property, Class<T> elementClass) {
        Map<IType, Element<T>> inputToElement = new HashMap<>();
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        for (IType input : m_MeasurementGroup.inputsInOrder()) {
            String eleName = property + "." + bridge.getTypes(input).orElseThrow(() ->
                    new IllegalStateException("Developer is trying to convert IType to Types, when IType can not be converted")
            ).name();
            Element<T> ele = new Element<>(eleName);
            ele.addPropertyChangeListener(validationListener(input));
            putElement(ele);
            inputToElement.put(input, ele);
        }
        return inputToElement;
    }

    /**
     * Uses the same per-input naming, but hands the bare Types name to each
     * StepwiseThresholdSettings, which are not registered through putElement.
     */
    private Map<IType, IStepwiseThresholdSettings> createItypeStepwiseThresholdSettingsMap() {
        Map<IType, IStepwiseThresholdSettings> map = new HashMap<>();
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        for (IType input : m_MeasurementGroup.inputsInOrder()) {
            String inputName = bridge.getTypes(input).orElseThrow(() ->
                    new IllegalStateException("Developer is trying to convert IType to Types, when IType can not be converted")
            ).name();
            map.put(input, new StepwiseThresholdSettings(inputName));
        }
        return map;
    }

    /**
     * Collections.unmodifiableSet is a read-only view, so later changes to the passed set still
     * show through; the event always fires, since null old and new values are never treated as
     * equal.
     */
    public void setSupportedReferenceValues(Set<ModuleValueType> supportedReferenceValues) {
        m_SupportedReferenceValues = Collections.unmodifiableSet(supportedReferenceValues);
        getPropertyChangeSupport().firePropertyChange("updateForDeco", null, null);
    }

    @Override
    public Set<IType> getInputs() {
        return m_ResidualCurrentTypes.keySet();
    }

    public Set<IResidualCurrentType> getResidualCurrentTypes() {
        return MeasurementGroupConstants.residualCurrentTypes();
    }

    public Element<IResidualCurrentType> getResidualCurrentType(IType input) {
        return m_ResidualCurrentTypes.get(input);
    }

    public Set<ITransformerType> getTransformerTypes() {
        return MeasurementGroupConstants.transformerTypes();
    }

    public Element<ITransformerType> getTransformerType(IType input) {
        return m_ResidualModes.get(input);
    }

    /**
     * Empty when RCM is not supported, so a selection list offers no modes.
     */
    public Set<IThresholdMode> getThresholdModes() {
        return isRcmSupported() ? SUPPORTED_THRESHOLD_MODES : Collections.emptySet();
    }

    private boolean isRcmSupported() {
        return isRcmToggleActive() && m_FirmwareSupportsRcm;
    }

    @Override
    public Element<IThresholdMode> getThresholdMode(IType input) {
        return isRcmSupported() ? m_ThresholdModes.get(input) : null;
    }

    @Override
    public Element<ISingleValue> getThreshold(IType input) {
        return isRcmSupported() ? m_Thresholds.get(input) : null;
    }

    @Override
    public Element<ISingleValue> getWarningLevel(IType input) {
        return isRcmSupported() ? m_WarningLevels.get(input) : null;
    }

    @Override
    public Element<ISingleValue> getMinimalThresholdExceedingTime(IType input) {
        return isRcmSupported() ? m_MinimalThresholdExceedingTime.get(input) : null;
    }

    @Override
    public Element<Double> getReferenceScaleFactor(IType input) {
        return isRcmSupported() ? m_ReferenceScaleFactor.get(input) : null;
    }

    /**
     * The input is ignored; every input shares one set of reference values.
     */
    public Set<ModuleValueType> getReferenceValues(IType input) {
        return isRcmSupported() ? m_SupportedReferenceValues : Collections.emptySet();
    }

    @Override
    public Element<ModuleValueType> getReferenceValue(IType input) {
        return isRcmSupported() ? m_ReferenceValue.get(input) : null;
    }

    @Override
    public Element<Boolean> getCableBreakDetection(IType input) {
        return isRcmSupported() ? m_CableBreakDetection.get(input) : null;
    }

    @Override
    public IStepwiseThresholdSettings getStepwiseThresholdSettings(IType input) {
        return isRcmSupported() ? m_StepwiseThresholdSettings.get(input) : null;
    }

    public String getDisplayName() {
        return Bundle.Device_RCMConfiguration();
    }

    /**
     * Group checks for residual current type and transformer type always run; RCM checks follow
     * only when supported. The non-short-circuit &= runs every check even after one fails, so each
     * element gets evaluated.
     */
    private boolean validate(IType input) {
        boolean isValid = m_MeasurementGroup.validateResidualCurrentType(input);
        isValid &= m_MeasurementGroup.validateTransformerType(input);
        if (!isRcmSupported()) {
            return isValid;
        }
        isValid &= Optional.of(m_CableBreakDetection.get(input)).map(CheckTools::validateValuePresent).orElse(true);
        // The threshold mode is checked only once the input has a residual current type; with none
        // set this check counts as passed.
        isValid &= Optional.of(m_ThresholdModes.get(input))
                .filter(m -> m_ResidualCurrentTypes.get(input).getValue() != null)
                .map(m -> CheckTools.validateOneFromSet(m, SUPPORTED_THRESHOLD_MODES))
                .orElse(true);
        // Allowed ranges: threshold 0 to Integer.MAX_VALUE in A, minimal exceeding time 0 to
        // Integer.MAX_VALUE in s, warning level 0 to 100 in %; for example a warning level of 120
        // fails.
        isValid &= Optional.of(m_Thresholds.get(input)).map(t -> CheckTools.validateNumericRange(t, 0, Integer.MAX_VALUE, "A")).orElse(true);
        isValid &= Optional.of(m_MinimalThresholdExceedingTime.get(input))
                .map(w -> CheckTools.validateNumericRange(w, 0, Integer.MAX_VALUE, "s"))
                .orElse(true);
        isValid &= Optional.of(m_WarningLevels.get(input)).map(w -> CheckTools.validateNumericRange(w, 0, 100, "%")).orElse(true);
        // Settings the active mode does not use get their failure markers cleared: static clears
        // reference value, scale factor and step failures; dynamic clears steps and checks
        // reference value and scale factor; stepwise clears the scale factor and checks reference
        // value and steps. A null mode clears and checks none of these.
        final IThresholdMode thresholdMode = m_ThresholdModes.get(input).getValue();
        if (ThresholdMode.STATIC.equals(thresholdMode)) {
            m_ReferenceValue.get(input).resetFailure();
            m_ReferenceScaleFactor.get(input).resetFailure();
            resetStepwiseThresholdSettings(input);
        } else if (ThresholdMode.DYNAMIC.equals(thresholdMode)) {
            resetStepwiseThresholdSettings(input);
            isValid &= validateReferenceValue(input);
            isValid &= Optional.of(m_ReferenceScaleFactor.get(input)).map(t -> CheckTools.validateDoubleRange(t, 0, Integer.MAX_VALUE, "A")).orElse(true);
        } else if (ThresholdMode.STEPWISE.equals(thresholdMode)) {
            m_ReferenceScaleFactor.get(input).resetFailure();
            isValid &= validateReferenceValue(input);
            isValid &= Optional.of(m_StepwiseThresholdSettings.get(input)).map(IConfigurationItem::validate).orElse(true);
        }
        return isValid;
    }

    /**
     * Clears failure markers on the enabled flag, power level and threshold of each step from 0 to
     * getStepCount() - 1; a count of 0 clears nothing.
     */
    private void resetStepwiseThresholdSettings(IType input) {
        final IStepwiseThresholdSettings settings = m_StepwiseThresholdSettings.get(input);
        for (int i = 0; i < settings.getStepCount(); i++) {
            settings.getStepEnabled(i).resetFailure();
            settings.getPowerLevel(i).resetFailure();
            settings.getThreshold(i).resetFailure();
        }
    }

    /**
     * Checks the reference value against the supported set as it stands when validation runs.
     */
    private Boolean validateReferenceValue(IType input) {
        return Optional.of(m_ReferenceValue.get(input)).map(t -> CheckTools.validateOneFromSet(t, m_SupportedReferenceValues)).orElse(true);
    }

    /**
     * Validates each input in group order without short-circuiting; with no inputs the result is
     * true.
     */
    @Override
    public boolean validate() {
        boolean result = true;
        for (IType input : m_MeasurementGroup.inputsInOrder()) {
            result &= validate(input);
        }
        return result;
    }

    /**
     * Nothing is written unless RCM is supported; the stored threshold mode must be a
     * ThresholdMode or null for the cast to succeed. Maps are iterated in HashMap order, not input
     * order.
     */
    public void saveConfig(IConfigWriter writer) {
        if (!isRcmSupported()) {
            return;
        }
        m_ThresholdModes.forEach((input, element) -> writer.saveEnum(getSaveID(), element.getName(), (ThresholdMode) element.getValue()));
        m_Thresholds.forEach((input, element) -> writer.saveSingleValueElement(getSaveID(), element));
        m_WarningLevels.forEach((input, element) -> writer.saveSingleValueElement(getSaveID(), element));
        m_MinimalThresholdExceedingTime.forEach((input, element) -> writer.saveSingleValueElement(getSaveID(), element));
        m_ReferenceScaleFactor.forEach((input, element) -> writer.saveDoubleElement(getSaveID(), element));
        m_ReferenceValue.forEach((input, element) -> writer.saveModuleValueTypeElement(getSaveID(), element));
        m_CableBreakDetection.forEach((input, element) -> writer.saveBooleanElement(getSaveID(), element));
        m_StepwiseThresholdSettings.forEach((input, settings) -> settings.saveConfig(writer));
    }

    /**
     * Loads per input in group order; the single value loads use only the value type of a sample
     * value from the factory methods. A missing threshold mode entry yields null and leaves the
     * current mode in place.
     */
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        if (!isRcmSupported()) {
            return;
        }
        for (IType input : m_MeasurementGroup.inputsInOrder()) {
            reader.loadSingleValueElement(getSaveID(), m_Thresholds.get(input), thresholdValue(0).getValueType());
            reader.loadSingleValueElement(getSaveID(), m_WarningLevels.get(input), warningLevelValue(0).getValueType());
            reader.loadSingleValueElement(getSaveID(), m_MinimalThresholdExceedingTime.get(input), minThresholdExceedingTimeValue(0.0).getValueType());
            final Element<IThresholdMode> thresholdModeElement = m_ThresholdModes.get(input);
            final ThresholdMode mode = reader.loadEnum(getSaveID(), thresholdModeElement.getName(), ThresholdMode.class);
            if (mode != null) {
                thresholdModeElement.setValue(mode);
            }
            reader.loadDoubleElement(getSaveID(), m_ReferenceScaleFactor.get(input));
            reader.loadModuleValueTypeElement(getSaveID(), m_ReferenceValue.get(input));
            reader.loadBooleanElement(getSaveID(), m_CableBreakDetection.get(input));
            m_StepwiseThresholdSettings.get(input).loadConfig(reader, errList);
        }
    }

    public String getSaveID() {
        return "Device_RCMConfig";
    }

    /**
     * Re-reads the firmware flag from the toggle, overwriting any value given to
     * setFirmwareSupportsRcm. Defaults: static mode, threshold 0, warning level 80 %, exceeding
     * time 0, scale factor 1.0, reference STANDARD, cable break detection on.
     */
    @Override
    public void setDefaults() {
        m_FirmwareSupportsRcm = isRcmToggleActive();
        if (!isRcmSupported()) {
            return;
        }
        m_ThresholdModes.values().forEach(e -> e.setDefaultValue(ThresholdMode.STATIC));
        m_Thresholds.values().forEach(e -> e.setDefaultValue(thresholdValue(0.0)));
        m_WarningLevels.values().forEach(e -> e.setDefaultValue(warningLevelValue(80.)));
        m_MinimalThresholdExceedingTime.values().forEach(e -> e.setDefaultValue(minThresholdExceedingTimeValue(0)));
        m_ReferenceScaleFactor.values().forEach(e -> e.setDefaultValue(1.0));
        m_ReferenceValue.values().forEach(e -> e.setDefaultValue(ModuleValueType.STANDARD));
        m_CableBreakDetection.values().forEach(e -> e.setDefaultValue(true));
        m_StepwiseThresholdSettings.values().forEach(s -> ((IConfigItemDefaultSetter) s).setDefaults());
    }

    /**
     * The stepwise settings are not among the registered elements, so they are reset separately;
     * this depends on the toggle only, not on the firmware flag.
     */
    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        if (isRcmToggleActive()) {
            m_StepwiseThresholdSettings.values().forEach(IConfigurationItem::resetToDefaults);
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        if (isRcmToggleActive()) {
            m_StepwiseThresholdSettings.values().forEach(IConfigurationItem::initWithDefaults);
        }
    }

    /**
     * Combines the base result with each stepwise settings' failure state; with no settings the
     * reduce is empty and adds false.
     */
    @Override
    public boolean hasFailure() {
        boolean hasFailure = super.hasFailure();
        if (isRcmToggleActive()) {
            hasFailure |= m_StepwiseThresholdSettings.values().stream().map(IConfigurationItem::hasFailure).reduce((a, b) -> a | b).orElse(false);
        }
        return hasFailure;
    }

    public void setFirmwareSupportsRcm(boolean firmwareSupportsRcm) {
        m_FirmwareSupportsRcm = firmwareSupportsRcm;
    }

    public boolean firmwareSupportsRcm() {
        return m_FirmwareSupportsRcm;
    }

    /**
     * The given value fills both of the first two constructor arguments, tagged with an overall
     * value type; the two factories below follow the same pattern with their own value types.
     */
    public static ISingleValue thresholdValue(double value) {
        return new SingleValue(value, value, ValueType.valueOf(Values.OverCurrentLimit, Types.Overall), 0);
    }

    public static SingleValue warningLevelValue(double value) {
        return new SingleValue(value, value, ValueType.valueOf(Values.U_OverRel, Types.Overall), 0);
    }

    public static ISingleValue minThresholdExceedingTimeValue(double value) {
        return new SingleValue(value, value, ValueType.valueOf(Values.OverCurrentDuration, Types.Overall), 0);
    }
}
