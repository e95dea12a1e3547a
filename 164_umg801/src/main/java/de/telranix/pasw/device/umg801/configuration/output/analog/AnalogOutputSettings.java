/*
 * Holds the settings of one analog output as named elements (enabled flag, module value type,
 * value sub type, start and end value, current range) and keeps them consistent through listeners.
 * Enabling fills in a default module value type and sub type, and disabling clears both. Each
 * change of the module value type checks the sub type again, gives the start and end values the
 * new value type and fires a reload notice. Sub types come from a resolver function that callers
 * set, cached per module value type, and validate() marks failing elements and reports whether an
 * enabled output is fully specified.
 */
package de.telranix.pasw.device.umg801.configuration.output.analog;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.AnalogOutputRange;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseModuleSupportingAnalogOutputSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

public class AnalogOutputSettings extends BaseModuleSupportingAnalogOutputSettings {

    /**
     * Fired with null old and new values after every module value type event, so listeners know
     * the offered sub types may differ.
     */
    private static final String PROP_SHOULD_RELOAD_SUBTYPES = "should reload subtypes";

    /**
     * Only 0–20 mA and 4–20 mA are offered for selection; the set is shared by all instances and
     * cannot be changed.
     */
    private static final Set<AnalogOutputRange> ANALOGOUTRANGE = Collections.unmodifiableSet(
            EnumSet.of(AnalogOutputRange.RANGE_0_20mA, 
                    AnalogOutputRange.RANGE_4_20mA));

    private static final ValueType UNKNOWN_VALUETYPE = ValueType.valueOf(Values.Unknown, Types.Overall);
    /**
     * used in the UI, if there are no configured modulesValueTypes
     */
    public static final ModuleValueType UNKNOWN_MODULEVALUETYPE = new ModuleValueType(-1, 0, UNKNOWN_VALUETYPE);
    /**
     * Applied when the output is enabled while no usable module value type is set; its value type
     * is also given to a start value that was null.
     */
    private static final ModuleValueType DEFAULT_MODULEVALUETYPE = new ModuleValueType(0, 1, ValueType.valueOf(Values.I_Effective, Types.Input01));

    private final Element<Boolean> m_AnalogOutEnabled;
    private final Element<ISingleValue> m_StartValue;
    private final Element<ISingleValue> m_EndValue;
    private final Element<AnalogOutputRange> m_OutputRange;

    private final Element<ValueSubType> m_ValueSubType;
    /**
     * Until a resolver is set, every module value type resolves to an empty sub type set.
     */
    private Function<ModuleValueType, Set<ValueSubType>> m_ValueSubTypeResolver = mvt -> Collections.emptySet();
    /**
     * shadow copy of all available ModuleValueTypes
     */
    private List<ModuleValueType> m_ModuleValueTypes = new ArrayList<>();
    private final Element<ModuleValueType> m_ModuleValueType;

    private final Types m_Type;
    /**
     * optimization for sub types
     */
    private final Map<ModuleValueType, Set<ValueSubType>> m_ValueSubTypeCache;
    
    /**
     * Every element name ends with the enum constant name of the output type, e.g.
     * "ANALOGUEOUT_ENABLED" + "AnalogueOut_Intern1", so several outputs can share one
     * configuration without name clashes. Each element starts at its default value: disabled, no
     * module value type or sub type, start 0 and end 100 without value type, range 4–20 mA.
     */
    AnalogOutputSettings(final Types type) {

        // enabled
        m_AnalogOutEnabled = new Element<>("ANALOGUEOUT_ENABLED" + type.name());
        putElement(m_AnalogOutEnabled.getName(), m_AnalogOutEnabled);
        m_AnalogOutEnabled.setDefaultValue(false);
        m_AnalogOutEnabled.setInitialValue(m_AnalogOutEnabled.getDefaultValue());

        // module value type
        m_ModuleValueType = new Element<>("ANALOGUEOUT_MODULEVALUETYPE" + type.name());
        putElement(m_ModuleValueType.getName(), m_ModuleValueType);
        m_ModuleValueType.setDefaultValue(null);
        m_ModuleValueType.setInitialValue(m_ModuleValueType.getDefaultValue());

        // value sub type
        m_ValueSubType = new Element<>("ANALOGUEOUT_VALUESUBTYPE" + type.name());
        putElement(m_ValueSubType.getName(), m_ValueSubType);
        m_ValueSubType.setDefaultValue(null);
        m_ValueSubType.setInitialValue(m_ValueSubType.getDefaultValue());

        // start value
        m_StartValue = new Element<>("ANALOGUEOUT_STARTVALUE" + type.name());
        putElement(m_StartValue.getName(), m_StartValue);
        m_StartValue.setDefaultValue(new SingleValue(0d, null));
        m_StartValue.setInitialValue(m_StartValue.getDefaultValue());

        // end value
        m_EndValue = new Element<>("ANALOGUEOUT_ENDVALUE" + type.name());
        putElement(m_EndValue.getName(), m_EndValue);
        m_EndValue.setDefaultValue(new SingleValue(100d, null));
        m_EndValue.setInitialValue(m_EndValue.getDefaultValue());

        // analog output range
        m_OutputRange = new Element<>("ANALOGUEOUT_RANGE" + type.name());
        putElement(m_OutputRange.getName(), m_OutputRange);
        m_OutputRange.setDefaultValue(AnalogOutputRange.RANGE_4_20mA);
        m_OutputRange.setInitialValue(m_OutputRange.getDefaultValue());
        
        setEnabledDisabled();

        // add property change listener for synchronisation of related elements:
        // enabled -> disabled :     module value type and value sub type will set to null
        // disabled -> enabled :     ...set to a default value
        m_AnalogOutEnabled.addPropertyChangeListener(createElementPropListener(propName -> {
            // The listener wrapper passes a name; one starting with the enabled element's prefix
            // restores missing defaults, and any other name clears the module value type and sub
            // type.
            if (propName.startsWith("ANALOGUEOUT_ENABLED")) {
                setEnabledDisabled();

                final ModuleValueType instValue = getModuleValueType().getValue();
                // UNKNOWN_MODULEVALUETYPE is treated like null here, so an output left at the UI
                // placeholder gets the default type on enabling.
                if (instValue == null || instValue.equals(UNKNOWN_MODULEVALUETYPE)) {
                    getModuleValueType().setValue(DEFAULT_MODULEVALUETYPE);
                }
                if (getValueSubType().getValue() == null) {
                    getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
                }
                // The start value is only filled when missing, and it takes the default number 0
                // paired with the default module value type's value type.
                if (getStartSingleValue().getValue() == null) {
                    final Double value = getStartSingleValue().getDefaultValue().getValue();
                    getStartSingleValue().setValue(new SingleValue(value, DEFAULT_MODULEVALUETYPE.getValueType()));
                }
            } else {
                getModuleValueType().setValue(null);
                getValueSubType().setValue(null);
            }
        }));

        // listener for updating start/end value, if module value type was changed
        m_ModuleValueType.addPropertyChangeListener(createElementPropListener(propName -> {
            if (propName.startsWith("ANALOGUEOUT_MODULEVALUETYPE")) {
                moduleValueTypeChanged();
            }
            // Fired for every event on the module value type element, even when the name prefix
            // did not match.
            getPropertyChangeSupport().firePropertyChange(PROP_SHOULD_RELOAD_SUBTYPES, null, null);
        }));

        // listener for updating the validation status of the config elements
        PropertyChangeListener valLstnr = createValidationListener(this);
        // The same validation listener watches all six elements, so any edit refreshes the failure
        // state.
        m_AnalogOutEnabled.addPropertyChangeListener(valLstnr);
        m_ModuleValueType.addPropertyChangeListener(valLstnr);
        m_ValueSubType.addPropertyChangeListener(valLstnr);
        m_StartValue.addPropertyChangeListener(valLstnr);
        m_EndValue.addPropertyChangeListener(valLstnr);
        m_OutputRange.addPropertyChangeListener(valLstnr);

        m_Type = type;
        m_ValueSubTypeCache = new HashMap<>();
    }

    @Override
    public Element<ModuleValueType> getModuleValueType() {
        return m_ModuleValueType;
    }

    @Override
    public Element<ValueSubType> getValueSubType() {
        return m_ValueSubType;
    }

    /**
     * Set the corresponding module value types
     */
    public void setModuleValueTypes(final List<ModuleValueType> moduleValueTypes) {
        // The list is wrapped, not copied, so later changes the caller makes to it show through
        // this view.
        this.m_ModuleValueTypes = Collections.unmodifiableList(moduleValueTypes);
        getPropertyChangeSupport().firePropertyChange("updateForDeco", null, null);
    }

    /**
     * Get the corresponding module value types
     */
    public Set<ModuleValueType> getModuleValueTypes() {
        // Copying into a TreeSet sorts by ModuleValueType's natural order and drops entries that
        // compare equal.
        return Collections.unmodifiableSet(new TreeSet<>(m_ModuleValueTypes));
    }

    public void setValueSubTypeResolver(Function<ModuleValueType, Set<ValueSubType>> valueSubTypeResolver) {
        this.m_ValueSubTypeResolver = valueSubTypeResolver;
    }

    /**
     * Get the module specific value sub types
     */
    public Set<ValueSubType> getModuleValueSubTypes() {
        final ModuleValueType vtype = getModuleValueType().getValue();
        // Null or the placeholder yields a mutable set holding only ValueSubType.UNKNOWN, which is
        // not cached. Otherwise compute calls the resolver only when no entry exists; a null
        // result from the resolver is not stored, so the method returns null and asks again next
        // time.
        var moduleValueSubTypes = vtype == null || Objects.equals(UNKNOWN_MODULEVALUETYPE, vtype)
                ? new HashSet<>(Collections.singletonList(ValueSubType.UNKNOWN))
                : m_ValueSubTypeCache.compute(vtype,
                        (valueType, valueSubTypes) -> valueSubTypes == null ? getValueSubTypes(vtype) : valueSubTypes
                );
        return moduleValueSubTypes;
    }

    private Set<ValueSubType> getValueSubTypes(ModuleValueType vtype) {
        return m_ValueSubTypeResolver.apply(vtype);
    }

    @Override
    public Element<ISingleValue> getStartSingleValue() {
        return m_StartValue;
    }

    @Override
    public Element<ISingleValue> getEndSingleValue() {
        return m_EndValue;
    }

    @Override
    public Element<AnalogOutputRange> getOutputRange() {
        return m_OutputRange;
    }

    @Override
    public Element<Boolean> getAnalogOutEnabled() {
        return m_AnalogOutEnabled;
    }

    public Set<AnalogOutputRange> getOutputRanges() {
        return AnalogOutputSettings.ANALOGOUTRANGE;
    }

    /**
     * ModuleValueType was changed -> keep the start and end value (0 or 100 if
     * not set) and apply the valueType of the new ModuleValueType.
     */
    private void moduleValueTypeChanged() {

        final Element<ModuleValueType> moduleValueTypeEle = getModuleValueType();
        // Once a module value type is set, its value type is applied to both measure values; when
        // it is null, the values lose their value type.
        final ModuleValueType moduleVt = moduleValueTypeEle != null ? moduleValueTypeEle.getValue() : null;
        final ValueType vt = moduleVt != null ? moduleVt.getValueType() : null;

        // module value type has changed, also update value sub type
        if (moduleVt != null) {
            final Element<ValueSubType> vSubTypeEle = getValueSubType();
            final ValueSubType vsubtype = vSubTypeEle != null ? vSubTypeEle.getValue() : null;
            // Reads through the cache, so the resolver may run here for a type seen for the first
            // time.
            final Set<ValueSubType> valueSubTypes = getModuleValueSubTypes();
            if (valueSubTypes == null && vSubTypeEle != null) {
                vSubTypeEle.setValue(null);
            } else if (vSubTypeEle != null && (vsubtype == null || !valueSubTypes.contains(vsubtype))) {
                vSubTypeEle.setValue(ValueSubType.ACTMEASVALUE);
            }
        }

        // update measure values
        updateSingleValue(getStartSingleValue(), 0.0D, vt);
        // Both values are rewrapped in every case, since each call creates a new SingleValue.
        updateSingleValue(getEndSingleValue(), 100.0D, vt);
    }

    /**
     * Keeps the stored number and swaps only the value type; the default is used only when the
     * element holds no value at all. Example: start 12.5 with the old type becomes
     * SingleValue(12.5, vt), while a null end value becomes SingleValue(100.0, vt).
     */
    private void updateSingleValue(final Element<ISingleValue> svEle, final Double defaultValue, final ValueType vt) {
        final ISingleValue sv = svEle.getValue();
        final Double value = sv != null ? sv.getValue() : defaultValue;
        svEle.setValue(new SingleValue(value, vt));
    }

    public String getSaveID() {
        // Appends the output type's string form to a fixed prefix, giving a distinct key per
        // output.
        return "Device_AnalogOutput" + m_Type;
    }

    /**
     * All four checks run even after one fails, so every element's failure marker is refreshed on
     * each call. When the output is disabled, every marker is reset and the result is true.
     */
    public boolean validate() {
        boolean result = true;
        final Set<Values> invalidValues = EnumSet.of(
                Values.I_Violation,
                Values.I_ViolationTrans,
                Values.U_Violation,
                Values.U_ViolationTrans
        );

        final boolean isEnabled = Boolean.TRUE.equals(getAnalogOutEnabled().getValue());
        final ModuleValueType mVt = getModuleValueType().getValue();
        if (isEnabled && mVt == null) {
            result = false;
            getModuleValueType().setFailure(true, Bundle.Configuration_NoValueSpecified());
        } else {
            if (isEnabled && invalidValues.contains(mVt.getValueType().getValue())) {
                result = false;
                getModuleValueType().setFailure(true, Bundle.Device_Config_InvalidValue());
            } else {
                getModuleValueType().resetFailure();
            }
        }

        if (isEnabled && getValueSubType().getValue() == null) {
            result = false;
            getValueSubType().setFailure(true, Bundle.Configuration_NoValueSpecified());
        } else {
            getValueSubType().resetFailure();
        }

        if (isEnabled && isSingleValueInComplete(getStartSingleValue().getValue())) {
            result = false;
            getStartSingleValue().setFailure(true, Bundle.Configuration_NoValueSpecified());
        } else {
            getStartSingleValue().resetFailure();
        }

        if (isEnabled && isSingleValueInComplete(getEndSingleValue().getValue())) {
            result = false;
            getEndSingleValue().setFailure(true, Bundle.Configuration_NoValueSpecified());
        } else {
            getEndSingleValue().resetFailure();
        }

        return result;
    }

    /**
     * A value counts as incomplete when either its number or its value type is missing.
     */
    private boolean isSingleValueInComplete(final ISingleValue sv) {
        return sv.getValue() == null || sv.getValueType() == null;
    }
}
