/*
 * Holds the editable configuration of one measurement group of exactly four current inputs:
 * per-input elements for primary and secondary current, voltage reference, measurement mode,
 * temperature sensor and offset, residual current type and transformer type, plus a group-wide
 * mode and name. The constructor builds one map per setting, keyed by input, and attaches a change
 * listener to each element that revalidates the setting or reacts to it, for example by enabling
 * or disabling related elements. Subclasses supply how measurement modes and currents are
 * persisted and how mode changes are handled. save and load write or read the group mode and name
 * first, then walk the inputs in their given order. The transformer mode fixed at construction
 * picks the unit and range for secondary values.
 */
package de.telranix.pasw.device.umg801.configuration.measurementgroup;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ITransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.TransformerType;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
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
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public abstract class MeasurementGroup implements IMeasurementGroup{

    /**
     * Primary current range in amperes, applied to every enabled primary element regardless of
     * transformer mode.
     */
    private static final double CURRENT_PRIMARY_UPPER_LIMIT = 1_000_000;
    private static final double CURRENT_PRIMARY_LOWER_LIMIT = 0.001;
    private static final double CURRENT_SECONDARY_UPPER_LIMIT = 5;
    private static final double CURRENT_SECONDARY_LOWER_LIMIT = 1;
    /**
     * In low-power transformer mode the secondary value is a voltage, so its range is given in
     * volts rather than amperes.
     */
    private static final double CURRENT_SECONDARY_UPPER_LIMIT_LP = 0.4;
    private static final double CURRENT_SECONDARY_LOWER_LIMIT_LP = 0.001;
    protected static final double DEFAULT_VOLTAGE_LP = 0.333;
    private static final double TEMP_OFFSET_UPPER_LIMIT = 50;
    private static final double TEMP_OFFSET_LOWER_LIMIT = -50;
    private static final int NAME_LIMIT_MAX = 255;
    private static final int NAME_LIMIT_MIN = 1;
    private static final String MEAS_VALUE_CURRENT_UNIT = "A";
    private static final String MEAS_VALUE_CURRENT_UNIT_SECONDARY_LP = "V";
    /**
     * Prefixes serve either as the section key passed to the config writer and reader or as the
     * start of an element name, to which the input's legacy Types name is appended.
     */
    static final String MEASUREMENT_GROUP_PREFIX = "MeasurementGroup";
    static final String CURRENT_PRESENT_PREFIX = "CurrentValuesPresent";
    protected static final String MEASUREMENT_MODE_PREFIX = "MeasurementMode";
    protected static final String TEMPERATURE_SENSOR_PREFIX = "TemperatureSensor";
    protected static final String TEMPERATURE_OFFSET_PREFIX = "TemperatureOffset";
    protected static final String RESIDUAL_CURRENT_TYPE_PREFIX = "ResidualCurrentType";
    protected static final String TRANSFORMER_TYPE_PREFIX = "TransformerType";
    private static final String MEASUREMENT_GROUP_MODE_PREFIX = "MeasurementGroupMode";
    private static final String MEASUREMENT_GROUP_NAME_PREFIX = "MeasurementGroupName";
    /**
     * The constructor rejects any other input count; in three-phase system mode only the first
     * SYSTEM_RELEVANT_INPUTS inputs are tied to fixed voltage references.
     */
    protected static final int NUMBER_OF_INPUTS = 4;
    protected static final int SYSTEM_RELEVANT_INPUTS = 3;

    /**
     * Order matters: list positions are matched against
     * MeasurementGroupConstants.voltageReferences() by index in several methods.
     */
    private final ImmutableList<IType> m_CurrentInputs;
    /**
     * Each map holds exactly one element per input; lookups with an input not given to the
     * constructor return null.
     */
    private final Map<IType, Element<ISingleValue>> m_CurrentPrimaryElements;
    private final Map<IType, Element<ISingleValue>> m_CurrentSecondaryElements;
    private final Map<IType, Element<IType>> m_VoltageReferencesElements;
    private final Map<IType, Element<IMeasMode>> m_MeasurementModes;
    private final Map<IType, Element<ITempMeasMode>> m_TemperatureSensor;
    private final Map<IType, Element<ISingleValue>> m_TemperatureOffset;
    private final Map<IType, Element<IResidualCurrentType>> m_ResidualCurrentTypes;
    private final Map<IType, Element<ITransformerType>> m_TransformerType;
    private final Element<IMeasurementGroupMode> m_MeasurementGroupMode;
    private final Element<String> m_Name;
    /**
     * Chooses between voltage and current values and ranges for secondary elements; a value other
     * than LOWPOWER or DEFAULT makes secondary validation fail.
     */
    protected final TransformerMode m_TransformerMode;

    @Override
    public boolean hasChanged(){
        // Concatenates the element streams of all eight per-input maps and stops at the first
        // changed element; the group mode and name are checked separately.
        final boolean someInputSettingChanged = Stream.of(m_CurrentPrimaryElements.values().stream(), m_CurrentSecondaryElements.values().stream(), m_VoltageReferencesElements.values().stream()
            , m_MeasurementModes.values().stream(), m_TemperatureSensor.values().stream(), m_TemperatureOffset.values().stream(), m_ResidualCurrentTypes.values().stream(), m_TransformerType.values().stream())
            .reduce(Stream::concat).orElseGet(Stream::empty)
            .anyMatch(Element::hasChanged);
        return someInputSettingChanged || m_MeasurementGroupMode.hasChanged() || m_Name.hasChanged();
    }

    /**
     * Throws IllegalArgumentException unless exactly four inputs are given; duplicate inputs make
     * Collectors.toMap throw IllegalStateException, and an input without a legacy Types mapping
     * makes toTypes throw as well.
     */
    MeasurementGroup(final List<IType> inputs, final String id, TransformerMode transformerMode){
        if (inputs.size() != NUMBER_OF_INPUTS){
            throw new IllegalArgumentException("MeasurementGroups must be initialized with 4 Inputs");
        }
        this.m_TransformerMode = transformerMode;
        this.m_CurrentInputs = ImmutableList.copyOf(inputs);
        this.m_CurrentPrimaryElements = createCurrentPrimaryElements(inputs);
        this.m_CurrentSecondaryElements = createCurrentSecondaryElements(inputs);
        this.m_VoltageReferencesElements = createVoltageReferences(inputs);
        this.m_MeasurementModes = createMeasurementModes(inputs);
        this.m_TemperatureSensor = createTemperatureSensors(inputs);
        this.m_TemperatureOffset = createTemperatureOffsets(inputs);
        this.m_ResidualCurrentTypes = createResidualCurrentTypes(inputs);
        this.m_TransformerType = createTransformerTypes(inputs);
        this.m_MeasurementGroupMode = createMeasurementGroupMode(id);
        this.m_Name = createName(id);
    }

    @Override
    public List<IType> inputsInOrder() {
        return m_CurrentInputs;
    }

    @Override
    public boolean isSystem() {
        return MeasurementGroupConstants.threePhaseSystemMode().equals(m_MeasurementGroupMode.getValue());
    }

    @Override
    public Element<IMeasurementGroupMode> measurementGroupMode() {
        return m_MeasurementGroupMode;
    }

    /**
     * Returns null for an input that is not part of this group.
     */
    @Override
    public Element<ISingleValue> currentPrimary(final IType input) {
        return m_CurrentPrimaryElements.get(input);
    }

    @Override
    public Element<ISingleValue> currentSecondary(final IType input) {
        return m_CurrentSecondaryElements.get(input);
    }

    @Override
    public Element<IType> voltageReference(final IType input) {
        return m_VoltageReferencesElements.get(input);
    }

    @Override
    public Element<IMeasMode> measurementMode(final IType input) {
        return m_MeasurementModes.get(input);
    }

    @Override
    public Element<String> name() {
        return m_Name;
    }

    @Override
    public Element<ITempMeasMode> temperatureSensor(final IType input) {
        return m_TemperatureSensor.get(input);
    }

    @Override
    public Element<ISingleValue> temperatureOffset(final IType input) {
        return m_TemperatureOffset.get(input);
    }

    @Override
    public Element<IResidualCurrentType> residualCurrentType(final IType input) {
        return m_ResidualCurrentTypes.get(input);
    }

    @Override
    public Element<ITransformerType> transformerType(final IType input) {
        return m_TransformerType.get(input);
    }

    @Override
    public void setDefaultVoltageReferences(){
        final List<IType> inputsInOrder = inputsInOrder();
        for (int inputIndex = 0; inputIndex < inputsInOrder.size() - 1; inputIndex++) {
            voltageReference(inputsInOrder.get(inputIndex)).setDefaultValue(MeasurementGroupConstants.voltageReferences().get(inputIndex));
        }
        voltageReference(inputsInOrder.get(inputsInOrder.size() - 1)).setDefaultValue(null);
    }

    @Override
    public void setMeasuringCurrent(final IType input, final double primary, final double secondary, final IType voltageReference){
        verifyVoltageReference(voltageReference);
        measurementMode(input).setInitialValue(MeasurementGroupConstants.currentMeasMode());
        residualCurrentType(input).setInitialValue(null);
        residualCurrentType(input).setEnabled(false);
        transformerType(input).setInitialValue(null);
        transformerType(input).setEnabled(false);
        currentPrimary(input).setEnabled(true);
        currentPrimary(input).setInitialValue(currentSV(primary, input));
        // LOWPOWER stores the secondary as a voltage value, every other mode as a current value,
        // matching the ranges used in validateCurrentSecondary.
        switch (m_TransformerMode) {
            case LOWPOWER: currentSecondary(input).setEnabled(true);
            currentSecondary(input).setInitialValue(voltageSV(secondary, input));
            break;
            default: currentSecondary(input).setEnabled(true);
            currentSecondary(input).setInitialValue(currentSV(secondary, input));
            break;
        }
        voltageReference(input).setEnabled(true);
        voltageReference(input).setInitialValue(voltageReference);
        // In system mode the first three inputs keep their reference but lose edit access, because
        // validateL1L2L3AreUsedInSystem demands the fixed mapping there; the fourth input (index
        // 3) stays editable.
        if (isSystem() && inputsInOrder().indexOf(input) < SYSTEM_RELEVANT_INPUTS)
        {
            voltageReference(input).setEnabled(false);
        }
    }

    /**
     * Despite the parameter name, used for any current value, e.g. the 1 A secondary set on
     * residual current type changes; the value is tagged with the input's legacy Types.
     */
    protected ISingleValue currentSV(final double primary, final IType input) {
        return SingleValueFactory.createCurrentSV(primary, toTypes(input));
    }

    protected ISingleValue voltageSV(final double primary, final IType input) {
        return SingleValueFactory.createVoltageSV(primary, toTypes(input));
    }

    /**
     * Collects only voltage reference, primary and secondary elements: all references first, then
     * all primaries, then all secondaries. Within each group the order follows the map and is not
     * guaranteed to match input order.
     */
    public List<Element> elements(){
        return Stream.of(m_VoltageReferencesElements,
                m_CurrentPrimaryElements,
                m_CurrentSecondaryElements
        ).map(Map::values)
         .flatMap(Collection::stream)
         .collect(Collectors.toList());
    }

    @Override
    public void save(final IConfigWriter writer){
        writer.saveString(MEASUREMENT_GROUP_PREFIX, measurementGroupMode().getName(), measurementGroupMode().getValue().getIDString());
        writer.saveString(MEASUREMENT_GROUP_PREFIX, m_Name.getName(), m_Name.getValue());
        inputsInOrder().forEach(input -> {
            saveMeasurementMode(input, writer);
            writer.saveITypeElement("MeasurementGroupVOLTAGE_REFERENCE", voltageReference(input));
            savePrimaryAndSecondaryCurrent(input, writer);
        });
    }

    @Override
    public void load(final IConfigReader reader, final List<Message> errList){
        // A missing or unknown ID falls back to the "err" default and then to single measurements
        // mode, e.g. an absent entry yields single measurements rather than the three-phase
        // default. Setting the value fires the listener that calls onMeasurementGroupModeChange.
        final String idString = reader.loadString(MEASUREMENT_GROUP_PREFIX, measurementGroupMode().getName(), "err");
        if (MeasurementGroupConstants.threePhaseSystemMode().getIDString().equals(idString)){
            measurementGroupMode().setValue(MeasurementGroupConstants.threePhaseSystemMode());
        }else{
            measurementGroupMode().setValue(MeasurementGroupConstants.singleMeasurementsMode());
        }
        final String nameString = reader.loadString(MEASUREMENT_GROUP_PREFIX, m_Name.getName(), "");
        // An empty string is treated as "not stored", so the current name is kept rather than
        // replaced by an empty one.
        if (!nameString.isEmpty()) {
            m_Name.setValue(nameString);
        }
        inputsInOrder().forEach(input -> {
            loadMeasurementMode(input, reader);
            reader.loadITypeElement("MeasurementGroupVOLTAGE_REFERENCE", voltageReference(input));
            loadPrimaryAndSecondaryCurrent(input, reader);
        });
    }

    /**
     * Subclass hooks that persist the per-input measurement mode and current settings; they are
     * called once per input in input order from save and load.
     */
    abstract void saveMeasurementMode(IType input, IConfigWriter writer);

    abstract void loadMeasurementMode(IType input, IConfigReader reader);

    abstract void savePrimaryAndSecondaryCurrent(final IType input, final IConfigWriter writer);

    abstract void loadPrimaryAndSecondaryCurrent(final IType input, final IConfigReader reader);

    @Override
    public boolean validatePrimaryAndSecondaryCurrent() {
        // Only inputs with at least one enabled current element are checked. map runs for every
        // such input before the reduce combines results, so each input gets its failure state
        // updated even after an earlier one failed. No qualifying inputs yields true.
        return m_CurrentInputs.stream()
            .filter(input -> currentPrimary(input).isEnabled() || currentSecondary(input).isEnabled())
            .map(this::validateCurrentPrimaryAndSecondary)
            .reduce(true, (a, b) -> a && b);
    }

    @Override
    public boolean validateVoltageReferences() {
        boolean isValid = true;
        if (isSystem()) {
            isValid = validateVoltageReferencesHaveValidITypes();
            if (isValid) {
                isValid = validateL1L2L3AreUsedInSystem();
            }
        }
        return isValid;
    }

    protected abstract void onMeasurementGroupModeChange(final IMeasurementGroupMode newMode);

    protected abstract void onMeasurementModeChange(final IType input, final IMeasMode newMeasMode);

    /**
     * Null is accepted as "no reference"; any other value must be one of the allowed voltage
     * references.
     */
    private void verifyVoltageReference(final IType voltageReference){
        if (voltageReference != null && !MeasurementGroupConstants.voltageReferences().contains(voltageReference)) {
            throw new IllegalArgumentException("The given voltage Reference is not allowed!");
        }
    }

    void validateTemperatureSensor(final IType input) {
        validateTemperatureSensor(input, temperatureSensor(input).getValue());
    }

    void validateTemperatureOffset(final IType input) {
        // Offsets must lie between -50 and 50, reported with unit "C".
        CheckTools.validateNumericRange(m_TemperatureOffset.get(input), TEMP_OFFSET_LOWER_LIMIT, TEMP_OFFSET_UPPER_LIMIT, "C");
    }

    /**
     * Takes the new value explicitly because the change listener passes the event's new value.
     * Fails only when the sensor element is enabled and no sensor is chosen; otherwise any earlier
     * failure is cleared.
     */
    void validateTemperatureSensor(final IType input, final ITempMeasMode newTemperatureSensor) {
        final Element<ITempMeasMode> temperatureSensor = temperatureSensor(input);
        if (temperatureSensor.isEnabled() && newTemperatureSensor == null) {
            temperatureSensor.setFailure(true, Bundle.MeasurementGroup_temperatureSensorUndefindedError());
        } else {
            temperatureSensor.resetFailure();
        }
    }

    @Override
    public boolean validateResidualCurrentType(final IType input) {
        final Element<IResidualCurrentType> residualCurrentType = residualCurrentType(input);
        if (!residualCurrentType.isEnabled()) {
            residualCurrentType.resetFailure();
            return true;
        } else {
            return CheckTools.validateOneFromSet(residualCurrentType,
                new HashSet<>(Arrays.asList(ResidualCurrentType.values())));
        }
    }

    @Override
    public boolean validateTransformerType(final IType input) {
        final Element<ITransformerType> transformerType = transformerType(input);
        if (!transformerType.isEnabled()) {
            transformerType.resetFailure();
            return true;
        } else {
            return CheckTools.validateOneFromSet(transformerType,
                new HashSet<>(Arrays.asList(TransformerType.values())));
        }
    }

    private boolean validateCurrentPrimaryAndSecondary(final IType input) {
        // A disabled primary counts as valid. The non-short-circuit &= makes sure the secondary is
        // validated and marked even when the primary already failed.
        boolean result = !currentPrimary(input).isEnabled() || CheckTools.validateNumericRange(currentPrimary(input), CURRENT_PRIMARY_LOWER_LIMIT, CURRENT_PRIMARY_UPPER_LIMIT, MEAS_VALUE_CURRENT_UNIT);
        result &= validateCurrentSecondary(input);
        return result;
    }

    private boolean validateCurrentSecondary(final IType input){
        switch (m_TransformerMode) {
            // LOWPOWER expects 0.001 to 0.4 V, DEFAULT 1 to 5 A; e.g. a secondary of 0.333 V
            // passes in LOWPOWER. A disabled secondary counts as valid in both modes.
            case LOWPOWER:  return !currentSecondary(input).isEnabled() || CheckTools.validateNumericRange(currentSecondary(input), CURRENT_SECONDARY_LOWER_LIMIT_LP, CURRENT_SECONDARY_UPPER_LIMIT_LP, MEAS_VALUE_CURRENT_UNIT_SECONDARY_LP);
            case DEFAULT:  return !currentSecondary(input).isEnabled() || CheckTools.validateNumericRange(currentSecondary(input), CURRENT_SECONDARY_LOWER_LIMIT, CURRENT_SECONDARY_UPPER_LIMIT, MEAS_VALUE_CURRENT_UNIT);
            default: return false;
        }
    }


    private boolean validateVoltageReferencesHaveValidITypes() {
        // Uses &= so all three references are checked and marked, not just those before the first
        // failure.
        boolean isValid = true;
        for (int inputIndex = 0; inputIndex < SYSTEM_RELEVANT_INPUTS; inputIndex++) {
            isValid &= validateVoltageReferenceHasValidIType(voltageReference(m_CurrentInputs.get(inputIndex)));
        }
        return isValid;
    }

    private boolean validateVoltageReferenceHasValidIType(final Element<IType> voltageReference) {
        return CheckTools.validateOneFromSet(voltageReference,
                new HashSet<>(MeasurementGroupConstants.voltageReferences()));
    }

    private boolean validateL1L2L3AreUsedInSystem() {
        // Input i must use exactly reference i of voltageReferences(). Each mismatch is marked as
        // failed; matching references are not reset here, since validateOneFromSet has already run
        // on them.
        boolean isValid = true;
        for (int inputIndex = 0; inputIndex < SYSTEM_RELEVANT_INPUTS; inputIndex++) {
            final Element<IType> voltageReference = voltageReference(m_CurrentInputs.get(inputIndex));
            if (!MeasurementGroupConstants.voltageReferences().get(inputIndex).equals(voltageReference.getValue())) {
                isValid = false;
                voltageReference.setFailure(true, Bundle.MeasurementGroup_voltageReferenceErrorThreePhaseSystem());
            }
        }
        return isValid;
    }

    /**
     * Any change to one input's primary revalidates the currents of all inputs, not only the
     * changed one.
     */
    private ImmutableMap<IType, Element<ISingleValue>> createCurrentPrimaryElements(final List<IType> currentInputs) {
        return ImmutableMap.copyOf(currentInputs.stream()
                        .collect(Collectors.toMap(
                          input -> input,
                          input -> createElement(input, "CURRENT_PRIMARY", this::validatePrimaryAndSecondaryCurrent))));
    }

    private ImmutableMap<IType, Element<ISingleValue>> createCurrentSecondaryElements(final List<IType> currentInputs) {
        return ImmutableMap.copyOf(currentInputs.stream()
                .collect(Collectors.toMap(
                        input -> input,
                        input -> createElement(input, "CURRENT_SECONDARY", this::validatePrimaryAndSecondaryCurrent))));
    }


    /**
     * A reference change on any input revalidates the whole group, because the three-phase rule
     * spans the first three inputs.
     */
    private ImmutableMap<IType, Element<IType>> createVoltageReferences(final List<IType> inputs) {
        return ImmutableMap.copyOf(inputs.stream()
                .collect(Collectors.toMap(
                        input -> input,
                        input -> createElement(input, "VOLTAGE_REFERENCE", new ValueChangeListener(evt -> validateVoltageReferences())))));
    }

    /**
     * Each element starts with current measuring mode as default. Its listener forwards the input
     * and the new mode to the subclass hook onMeasurementModeChange.
     */
    private Map<IType, Element<IMeasMode>> createMeasurementModes(final List<IType> inputs) {
        final ImmutableMap<IType, Element<IMeasMode>> result = ImmutableMap.copyOf(inputs.stream()
                .collect(Collectors.toMap(
                        input -> input,
                        input -> {
                            final Element<IMeasMode> element = createElement(input, MEASUREMENT_MODE_PREFIX, new ValueChangeListener(evt -> onMeasurementModeChange(input, (IMeasMode) evt.getNewValue())));
                            element.setDefaultValue(MeasurementGroupConstants.currentMeasMode());
                            return element;
                        })));
        return result;
    }

    private Map<IType, Element<ITempMeasMode>> createTemperatureSensors(final List<IType> inputs) {
        return ImmutableMap.copyOf(inputs.stream()
                .collect(Collectors.toMap(
                        input -> input,
                        input -> {
                            // Resolves the bridge directly rather than through toTypes but throws
                            // the same IllegalStateException for an unmappable input. Unlike the
                            // offset elements, no initWithDefault call is made here.
                            final IBridgeIValueToLegacyValues bridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
                            final Element<ITempMeasMode> element = new Element<>(TEMPERATURE_SENSOR_PREFIX + bridgeIValueToLegacyValues.getTypes(input).orElseThrow(() -> new IllegalStateException("Developer is trying to convert IType to Types, when IType can not be converted")).name());
                            element.setDefaultValue(null);
                            element.addPropertyChangeListener(new ValueChangeListener(evt -> validateTemperatureSensor(input, (ITempMeasMode) evt.getNewValue())));
                            return element;
                        })));
    }

    private Map<IType, Element<ISingleValue>> createTemperatureOffsets(final List<IType> inputs) {
        return ImmutableMap.copyOf(inputs.stream()
                .collect(Collectors.toMap(
                        input -> input,
                        input -> {
                            // The default is a 0 temperature value typed for this input.
                            // initWithDefault runs before the listener is attached, so that step
                            // does not pass through validateTemperatureOffset.
                            final Element<ISingleValue> element = new Element<>(TEMPERATURE_OFFSET_PREFIX + toTypes(input).name());
                            element.setDefaultValue(new SingleValue(0d, ValueType.valueOf(Values.Temperature, toTypes(input))));
                            element.initWithDefault();
                            element.addPropertyChangeListener(new ValueChangeListener(evt -> validateTemperatureOffset(input)));
                            return element;
                        })));
    }

    protected Types toTypes(final IType input) {
        // Looks up the bridge in the default Lookup on every call and throws IllegalStateException
        // when the input has no legacy Types counterpart.
        return Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class)
                .getTypes(input).orElseThrow(()-> new IllegalStateException("Developer is trying to convert IType to Types, when IType can not be converted"));
    }

    private Map<IType, Element<IResidualCurrentType>> createResidualCurrentTypes(final List<IType> inputs) {
        return ImmutableMap.copyOf(inputs.stream()
                .collect(Collectors.toMap(
                        input -> input,
                        input -> {
                            // Starts with a null default and disabled, so it passes validation
                            // until something enables it; setMeasuringCurrent keeps it disabled.
                            final Element<IResidualCurrentType> element = new Element<>(RESIDUAL_CURRENT_TYPE_PREFIX + toTypes(input).name());
                            element.setDefaultValue(null);
                            element.initWithDefault();
                            element.addPropertyChangeListener(new ValueChangeListener(onResidualCurrentTypeChange(input)));
                            element.setEnabled(false);
                            return element;
                        })));
    }

    private Consumer<PropertyChangeEvent> onResidualCurrentTypeChange(final IType input) {
        // The residual current type is validated first. Bplus enables the transformer type, fixes
        // the secondary at 1 A and disables it, then validates the transformer type. A clears and
        // disables the transformer type and enables the secondary at 1 A. Any other value, null
        // included, only clears and disables the transformer type.
        return evt -> {
            validateResidualCurrentType(input);
            final IResidualCurrentType newValue = (IResidualCurrentType) evt.getNewValue();
            final ISingleValue currentSV = currentSV(1, input);
            if (ResidualCurrentType.Bplus.equals(newValue)){
                transformerType(input).setEnabled(true);
                // Disabling before setting the value means the secondary's revalidation listener
                // skips it, so the fixed 1 A does not fail the secondary range check.
                currentSecondary(input).setEnabled(false);
                currentSecondary(input).setValue(currentSV);
                validateTransformerType(input);
            } else if (ResidualCurrentType.A.equals(newValue)) {
                transformerType(input).setValue(null);
                transformerType(input).setEnabled(false);
                currentSecondary(input).setValue(currentSV);
                currentSecondary(input).setEnabled(true);
            } else {
                transformerType(input).setValue(null);
                transformerType(input).setEnabled(false);
            }
        };
    }

    private Map<IType, Element<ITransformerType>> createTransformerTypes(final List<IType> inputs) {
        return ImmutableMap.copyOf(inputs.stream()
                .collect(Collectors.toMap(
                        input -> input,
                        input -> {
                            // Disabled with a null default until a Bplus residual current type
                            // enables it; its listener revalidates it on each change.
                            final Element<ITransformerType> element = new Element<>(TRANSFORMER_TYPE_PREFIX + toTypes(input).name());
                            element.setDefaultValue(null);
                            element.initWithDefault();
                            element.addPropertyChangeListener(new ValueChangeListener(evt -> validateTransformerType(input)));
                            element.setEnabled(false);
                            return element;
                        })));
    }

    /**
     * The name is "MeasurementGroupMode." plus the id, and defaults to three-phase system mode.
     * The listener is attached after initWithDefault, so initialization does not go through
     * onMeasurementGroupModeChange.
     */
    private Element<IMeasurementGroupMode> createMeasurementGroupMode(final String id){
        final Element<IMeasurementGroupMode> element = new Element<>(MEASUREMENT_GROUP_MODE_PREFIX + "." + id);
        element.setDefaultValue(MeasurementGroupConstants.threePhaseSystemMode());
        element.initWithDefault();
        element.addPropertyChangeListener(new ValueChangeListener(evt -> onMeasurementGroupModeChange((IMeasurementGroupMode) evt.getNewValue())));
        return element;
    }

    private Element<String> createName(final String id) {
        // Starts empty; the listener checks m_Name for a length of 1 to 255 characters and, unlike
        // the other elements, is registered as a plain PropertyChangeListener, not wrapped in
        // ValueChangeListener.
        final Element<String> nameElement = new Element<>(MEASUREMENT_GROUP_NAME_PREFIX + "." + id);
        nameElement.setDefaultValue("");
        nameElement.setInitialValue("");
        nameElement.addPropertyChangeListener(evt -> CheckTools.validateStringValueLength(m_Name, NAME_LIMIT_MIN, NAME_LIMIT_MAX, true));
        return nameElement;
    }

    private <T> Element<T> createElement(final IType input, final String namePrefix, final PropertyChangeListener changeHandler) {
        // Builds the element name by appending the input's Types name directly to the prefix, with
        // no separator, e.g. "CURRENT_PRIMARY" followed by that name.
        Element<T> element = new Element<>(namePrefix + toTypes(input).name());
        element.addPropertyChangeListener(changeHandler);
        return element;
    }

    /**
     * Overload for current elements that wraps a Runnable in a ValueChangeListener, so the handler
     * ignores the event and simply reruns validation.
     */
    private Element<ISingleValue> createElement(final IType input, final String namePrefix, final Runnable changehandler) {
        return createElement(input, namePrefix, new ValueChangeListener(changehandler));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MeasurementGroup that = (MeasurementGroup) o;
        return Objects.equals(m_CurrentInputs, that.m_CurrentInputs);
    }

    @Override
    public int hashCode() {
        // Hashes only the input list, consistent with equals.
        return Objects.hash(
                m_CurrentInputs);
    }

    @Override
    public TransformerMode getTransformerMode(){
        return m_TransformerMode;
    }
}
