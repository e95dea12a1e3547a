/*
 * Transformer ratio configuration: primary and secondary voltage elements for at most one voltage
 * input, plus current ratios taken from the supplied measurement groups. The constructor builds
 * the voltage elements, an input-to-group index and read-only markers for low-power groups, then
 * registers the voltage and current elements with the base class. Voltage elements are
 * range-checked whenever a relevant property change fires, and validate combines that check with
 * each group's current check. Only the voltage ratios are written to and read from the config
 * store; currents are reached through their owning group.
 */
package de.telranix.pasw.device.umg801.configuration.transformer;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public class Transformer extends BaseTransformer implements ITransformer {

    /**
     * Allowed range for primary and secondary voltage, checked in volts by validateVoltage.
     */
    private static final double VOLTAGE_LOWER_LIMIT = 1e-3;
    private static final double VOLTAGE_UPPER_LIMIT = 1e6;

    /**
     * The trailing dot separates this prefix from the input's Types name in each marker element
     * name.
     */
    protected static final String PROPNAME_IS_ACTIVE_TRANSFORMER = "CURRENT_IS_ACTIVE_TRANSFORMER.";
    
    private final Map<IType, Element<ISingleValue>> m_VoltagePrimaryElements = new HashMap<>();
    private final Map<IType, Element<ISingleValue>> m_VoltageSecondaryElements = new HashMap<>();
    private final ImmutableList<IMeasurementGroup> m_MeasurementGroups;
    /**
     * Maps each current input to the group that owns it; built once in the constructor and not
     * changed afterwards.
     */
    private final Map<IType, IMeasurementGroup> m_MeasurementGroupsForInput;
    /**
     * Holds a marker only for inputs of low-power groups; other inputs have no entry, so lookups
     * for them give null.
     */
    private final Map<IType, Element<Boolean>> m_IsActiveTransformer;
    
    public Transformer( Collection<IMeasurementGroup> measurementGroups, boolean hasVoltageInput) {
        super(false);
        
        // The groups must be stored before createActiveTransformerMarkerElements runs, since that
        // method reads this field.
        m_MeasurementGroups = ImmutableList.copyOf(measurementGroups);
        
        // Stays empty when there is no voltage input, so putElements then registers no
        // voltage-active element.
        Map<IType, Element<Boolean>> voltageActiveElements = new HashMap<>();
        if (hasVoltageInput){
            IType voltageInput = InputHelper.convertInput(Input.Overall);
            IBridgeIValueToLegacyValues bridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
            // Optional.get throws NoSuchElementException if the bridge knows no Types for the
            // overall input.
            String voltageInputName = bridgeIValueToLegacyValues.getTypes(voltageInput).get().name();
            
            
            // Element names are the prefix joined directly to the Types name with no separator;
            // both maps get the same key.
            m_VoltagePrimaryElements.put(voltageInput, createVoltageElement("VOLTAGE_PRIMARY"+voltageInputName));
            m_VoltageSecondaryElements.put(voltageInput, createVoltageElement("VOLTAGE_SECONDARY"+voltageInputName));
            
            // The active flag is also built through createVoltageElement, so its changes trigger
            // voltage validation too; it is handed to the base class through setVoltageActive.
            voltageActiveElements = ImmutableMap.of(voltageInput, createVoltageElement("VOLTAGE_ACTIVE"+voltageInputName));
            setVoltageActive(voltageActiveElements);
        }
        
        m_IsActiveTransformer = createActiveTransformerMarkerElements();
        m_MeasurementGroupsForInput = measurementGroupsForInput(m_MeasurementGroups);
        putElements(m_VoltagePrimaryElements.values(), m_VoltageSecondaryElements.values(), m_MeasurementGroups, voltageActiveElements.values());
    }
    
    
    /**
     * Builds one disabled marker set to true for every input of each LOWPOWER group; groups in any
     * other mode contribute nothing. An input without Types in the bridge throws
     * IllegalStateException. These markers are not passed to putElements.
     */
    private Map<IType, Element<Boolean>> createActiveTransformerMarkerElements(){
        Map<IType, Element<Boolean>> result = new HashMap<>();
        IBridgeIValueToLegacyValues iBridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        this.m_MeasurementGroups.forEach((group) -> {
            if(group.getTransformerMode() == IMeasurementGroup.TransformerMode.LOWPOWER){
                group.inputsInOrder().forEach((input) -> {
                    Types types = iBridgeIValueToLegacyValues.getTypes(input).orElseThrow(() -> new IllegalStateException("Developer is trying to access non existing Types for IType "+input.toString()));
                    Element<Boolean> ele = new Element<>(PROPNAME_IS_ACTIVE_TRANSFORMER + types.name());
                    ele.setEnabled(false);
                    ele.setValue(true);
                    result.put(input, ele);
                });
            }
        });
        return result;
    }
    
    
    
    /**
     * Always reports true; subclasses can override this protected hook.
     */
    protected boolean isVoltageTransformerActiveHandledByImplementation(){
        return true;
    }

    /**
     * The annotation names getCurrentInputs as the source of inputs for this getter; for inputs
     * outside low-power groups it returns null.
     */
    @ElementIteratedBy(method = "getCurrentInputs")
    public Element<Boolean> getStateCurrentInputActiveTransformer(IType input){
        return m_IsActiveTransformer.get(input);
    }

    @Override
    public Set<IType> getVoltageInputs() {
        return Stream.concat(
            m_VoltagePrimaryElements.keySet().stream(),
            m_VoltageSecondaryElements.keySet().stream()
        ).collect(Collectors.toSet());
    }
    
    /**
     * Collects all inputs of every group still present in the index; duplicates collapse in the
     * set.
     */
    public Set<IType> getCurrentInputs() {
        return m_MeasurementGroupsForInput.values().stream()
                .flatMap(group -> group.inputsInOrder().stream())
                .collect(Collectors.toSet());
    }

    @Override
    public Element<ISingleValue> getVoltagePrimary(IType input) {
        validateVoltageInput(input);
        return m_VoltagePrimaryElements.get(input);
    }

    @Override
    public Element<ISingleValue> getVoltageSecondary(IType input) {
        validateVoltageInput(input);
        return m_VoltageSecondaryElements.get(input);
    }
    
    /**
     * The input must belong to one of the measurement groups; otherwise the index lookup gives
     * null and the call throws NullPointerException.
     */
    public Element<ISingleValue> getCurrentPrimary(IType input) {
        return m_MeasurementGroupsForInput.get(input).currentPrimary(input);
    }
  
    public Element<ISingleValue> getCurrentSecondary(IType input) {
        return m_MeasurementGroupsForInput.get(input).currentSecondary(input);
    }
    
    
    /**
     * Keys carry no input suffix, which works because there is at most one voltage input; with
     * none, nothing is written.
     */
    public void saveConfig(IConfigWriter writer) {
        for (IType input : this.getVoltageInputs()) {
            writer.saveSingleValueElement("VOLTAGE_PRIMARY", this.getVoltagePrimary(input));
            writer.saveSingleValueElement("VOLTAGE_SECONDARY", this.getVoltageSecondary(input));
        }

    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        getVoltageInputs().forEach(input -> {
            // Values are read as effective voltage of the input's legacy Types, under the same
            // keys saveConfig writes.
            ValueType vt = ValueType.valueOf(Values.U_Effective, InputHelper.mapITypeToTypes(input));
            reader.loadSingleValueElement("VOLTAGE_PRIMARY", getVoltagePrimary(input), vt);
            reader.loadSingleValueElement("VOLTAGE_SECONDARY", getVoltageSecondary(input), vt);
        });
    }

    @Override
    public boolean validate() {
        // Voltage is checked first and the reduce starts from that result; since map evaluates
        // each group before combining, every group's current check runs even after a false.
        // Example: voltage true, groups true then false gives false.
        boolean isValid = validateVoltage();
        return m_MeasurementGroups.stream()
                .map(IMeasurementGroup::validatePrimaryAndSecondaryCurrent)
                .reduce(isValid, (a,b) -> a && b);
    }

    public String getDisplayName() {
        return Bundle.Transformer_Name();
    }

    public void setDefaults() {
        setVoltageDefaults();
        m_MeasurementGroups.forEach(IMeasurementGroup::setDefaultCurrents);
        // Markers are put back to their state at creation: disabled and true.
        this.m_IsActiveTransformer.values().forEach(e -> {
            e.setEnabled(false);
            e.setValue(true);
        });
    }
    
    /**
     * If an input appears in more than one group, the later group in the list overwrites the
     * earlier one.
     */
    private ImmutableMap<IType, IMeasurementGroup> measurementGroupsForInput(List<IMeasurementGroup> measurementGroups) {
        Map<IType, IMeasurementGroup> groupsForInput = new HashMap<>();
        measurementGroups.forEach(group -> {
           group.inputsInOrder().forEach(input -> {
               groupsForInput.put(input, group);
           });
        });
        return ImmutableMap.copyOf(groupsForInput);
    }

    private void putElements(
        Collection<Element<ISingleValue>> voltagePrimaryElements,
        Collection<Element<ISingleValue>> voltageSecondaryElements,
        List<IMeasurementGroup> measurementGroups,
        Collection<Element<Boolean>> voltageActiveElements)
    {
        // Registration order: voltage primaries, voltage secondaries, each group's current primary
        // and secondary per input in group order, then the voltage-active flag.
        for (Element voltagePrimaryElement : voltagePrimaryElements) {
            this.putElement(voltagePrimaryElement);
        }
        for (Element voltageSecondaryElement : voltageSecondaryElements) {
            this.putElement(voltageSecondaryElement);
        }
        for (IMeasurementGroup measurementGroup : measurementGroups) {
            for (IType input : measurementGroup.inputsInOrder()) {
                this.putElement(measurementGroup.currentPrimary(input));
                this.putElement(measurementGroup.currentSecondary(input));
            }
        }
        for (Element voltageActiveElement : voltageActiveElements) {
            this.putElement(voltageActiveElement);
        }
    }
    
    private void validateVoltageInput(IType input) {
        if (!getVoltageInputs().contains(input)) {
            throw new IllegalArgumentException("The Transformer does not contain a voltage for Input " + input.toString());
        }

    }
    
    /**
     * Generic so the same helper makes both the ISingleValue voltage elements and the Boolean
     * active flag; each element gets its own listener.
     */
    private <T> Element<T> createVoltageElement(String name) {
        Element<T> element = new Element<>(name);
        element.addPropertyChangeListener(voltageChangeListener());
        return element;
    }
    
    private PropertyChangeListener voltageChangeListener() {
        return evt -> {
            // isRelevantForValidation, not defined in this class, decides which property changes
            // re-run the range check.
            if (isRelevantForValidation(evt)) {
                this.validateVoltage();
            }
        };
    }
    
    private boolean validateVoltage() {
        boolean result = true;
        // Uses &= rather than && so both elements of every input are checked even after one fails;
        // with no voltage input the result stays true.
        for (IType input : getVoltageInputs() ){
            result &= CheckTools.validateNumericRange(this.getVoltagePrimary(input), VOLTAGE_LOWER_LIMIT, VOLTAGE_UPPER_LIMIT, "V");
            result &= CheckTools.validateNumericRange(this.getVoltageSecondary(input), VOLTAGE_LOWER_LIMIT, VOLTAGE_UPPER_LIMIT, "V");
        }
        return result;
    }
    
}
