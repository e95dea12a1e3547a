/*
 * Holds the settings of one comparator as observable Element objects, validates them and keeps
 * their enabled state in step with the comparator type. The constructor names each element with a
 * fixed prefix plus the type name and index, registers it through putElement and attaches one
 * shared ValidationListener. Three inner listeners then couple the elements. A new value type
 * resets an unsupported subtype. A new comparator type enables or disables the dependent settings.
 * Switching the enabled flag off returns the other elements to their defaults.
 * FixSettingsParameters keeps chosen parameters permanently disabled for editing.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.comparators;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class SubComparatorUMG103Plus extends BaseComparatorSettings implements IConfigItemDefaultSetter {

    /**
     * Names each editable setting so that FixSettingsParameters and setParameterEnabledState can
     * decide, setting by setting, whether it may be edited.
     */
    public enum ParameterType {

        COMPARATOR_NAME,
        COMPARATOR_TYPE,
        INPUT_VALUETYPE,
        INPUT_VALUESUBTYPE,
        THRESHOLD,
        HYSTERESYS,
        MIN_ACTTIME,
        LEADTIME,
        COMP_PROFILE
    }

    public enum FixSettingsParameters {

        /**
         * NO_FIXED_PARAMETERS fixes nothing; EON_COMPARATORS fixes six parameters and leaves only
         * COMPARATOR_NAME, HYSTERESYS and MIN_ACTTIME changeable.
         */
        NO_FIXED_PARAMETERS(Collections.<ParameterType>emptySet()), EON_COMPARATORS(EnumSet.of(ParameterType.COMPARATOR_TYPE,
                ParameterType.INPUT_VALUETYPE, ParameterType.INPUT_VALUESUBTYPE,
                ParameterType.THRESHOLD, ParameterType.LEADTIME, ParameterType.COMP_PROFILE));

        private final Set<ParameterType> m_FixParameters;

        private FixSettingsParameters(Set<ParameterType> fixParameterSettings) {
            m_FixParameters = fixParameterSettings;
        }

        public boolean isParameterFix(ParameterType parameter) {
            return m_FixParameters.contains(parameter);
        }

        public boolean isParameterChangeable(ParameterType parameter) {
            return !isParameterFix(parameter);
        }
    }

    /**
     * Allowed comparator types; getComparatorTypes returns this set, and validateComparatorType
     * requires the chosen type to come from it.
     */
    private static final Set<ComparatorType> COMPARATORTYPES = Collections.unmodifiableSet(EnumSet.of(ComparatorType.NOTUSED, ComparatorType.ABOVETHRESHOLD, ComparatorType.BELOWTHRESHOLD));

    /**
     * Bounds handed to CheckTools.validateIntegerRange for the lead time, together with the
     * seconds unit text for its message.
     */
    private static final int LEADTIME_MAX = 32767;
    private static final int LEADTIME_MIN = 0;

    /**
     * Bounds for the minimum activation time, checked the same way as the lead time.
     */
    private static final int MINACTTIME_MAX = 900;
    private static final int MINACTTIME_MIN = 0;

    private final Element<ValueType> m_ValueType;
    private final Element<ValueSubType> m_ValueSubType;
    private final Element<ComparatorType> m_ComparatorType;
    private final Element<Double> m_Threshold;
    /**
     * Holds the lead time; its element is named with the COMPARATOR_LEADTIME prefix and is checked
     * against LEADTIME_MIN and LEADTIME_MAX.
     */
    private final Element<Integer> m_Vorlaufzeit;
    private final Element<Integer> m_MinActTime;
    private final Element<Boolean> m_Enabled;
    /**
     * Type and index together form the suffix of every element name and the save ID: type.name()
     * followed by the index, so index 3 yields the type name plus "3".
     */
    protected final int m_Index;
    protected final Types m_Type;
    /**
     * provides Meta information for value map
     */
    private final IValueSpecHelper m_ValueSpecHelper;
    /**
     * contains all ValueParams specified for the device
     */
    private final INumericValueMap<ValueParams> m_ValueMap;
    /**
     * Chosen once in the constructor; it decides which parameters setParameterEnabledState may
     * ever enable.
     */
    private final FixSettingsParameters m_FixSettingParameters;

    public SubComparatorUMG103Plus(Types type, int index, INumericValueMap<ValueParams> valueMap, IValueSpecHelper valueSpecHelper) {
        // Delegates with NO_FIXED_PARAMETERS, so every parameter stays changeable.
        this(type, index, valueMap, valueSpecHelper, FixSettingsParameters.NO_FIXED_PARAMETERS);
    }

    public SubComparatorUMG103Plus(Types type, int index, INumericValueMap<ValueParams> valueMap, IValueSpecHelper valueSpecHelper, FixSettingsParameters fixSettingsParameters) {
        m_Index = index;
        m_Type = type;
        m_ValueSpecHelper = valueSpecHelper;
        m_ValueMap = valueMap;
        m_FixSettingParameters = fixSettingsParameters;

        // One listener instance serves all seven elements, so a change to any of them reaches the
        // same ValidationListener.
        ValidationListener valLstnr = new ValidationListener(this);
        String namePostFix = type.name() + index;
        m_ValueType = new Element<>("COMPARATOR_VALUETYPE" + namePostFix, getPropertyChangeSupport());
        putElement(m_ValueType);
        m_ValueType.addPropertyChangeListener(valLstnr);
        // Besides validation, the value type gets a listener that repairs the subtype whenever the
        // value type changes.
        m_ValueType.addPropertyChangeListener(new ValueTypeChangeLstnr());

        m_ValueSubType = new Element<>("COMPARATOR_VALUESUBTYPE" + namePostFix, getPropertyChangeSupport());
        putElement(m_ValueSubType);
        m_ValueSubType.addPropertyChangeListener(valLstnr);

        m_ComparatorType = new Element<>("COMPARATOR_COMPARATORTYPE" + namePostFix, getPropertyChangeSupport());
        putElement(m_ComparatorType);
        m_ComparatorType.addPropertyChangeListener(valLstnr);

        m_Threshold = new Element<>("COMPARATOR_THRESHOLD" + namePostFix, getPropertyChangeSupport());
        putElement(m_Threshold);
        m_Threshold.addPropertyChangeListener(valLstnr);

        m_Vorlaufzeit = new Element<>("COMPARATOR_LEADTIME" + namePostFix, getPropertyChangeSupport());
        putElement(m_Vorlaufzeit);
        m_Vorlaufzeit.addPropertyChangeListener(valLstnr);

        m_MinActTime = new Element<>("COMPARATOR_MINACTTIME" + namePostFix, getPropertyChangeSupport());
        putElement(m_MinActTime);
        m_MinActTime.addPropertyChangeListener(valLstnr);

        m_Enabled = new Element<>("COMPARATOR_ENABLED" + namePostFix, getPropertyChangeSupport());
        m_Enabled.addPropertyChangeListener(valLstnr);
        putElement(m_Enabled);

        // At construction only the comparator type's editability is set: enabled unless the fix
        // settings mark COMPARATOR_TYPE as fixed.
        setParameterEnabledState(m_ComparatorType, true, ParameterType.COMPARATOR_TYPE);
        m_Enabled.addPropertyChangeListener(new EnabledChangeLstnr());

        // Registered last, so the dependent settings are enabled or disabled only once the
        // comparator type value changes after this point.
        m_ComparatorType.addPropertyChangeListener(new ComparatorTypeChangeLstnr());
    }

    @Override
    public void setDefaults() {
        // Default values come from ComparatorHelper, which receives this instance.
        ComparatorHelper.setComparatorDefaults(this);
    }

    @Override
    public Element<ValueType> getValueType() {
        return m_ValueType;
    }

    public Set<ValueType> getValueTypes() {
        // Recomputed on every call from all ValueParams in the value map; the set drops duplicates
        // and lists the value types that validateValueType accepts.
        return m_ValueMap.getValueParams().stream().map(IValueParams::getValueType).collect(Collectors.toSet());
    }

    @Override
    public Element<ValueSubType> getValueSubType() {
        return m_ValueSubType;
    }

    public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        return ComparatorHelper.getValueSubTypes(vtype, m_ValueSpecHelper);
    }

    public Set<ValueSubType> getValueSubTypes() {
        // Uses the currently selected value type, which may still be null, and passes it unchanged
        // to the helper.
        ValueType vtype = m_ValueType.getValue();
        return getValueSubTypes(vtype);
    }

    @Override
    public Set<ComparatorType> getComparatorTypes() {
        return COMPARATORTYPES;
    }

    @Override
    public Element<ComparatorType> getComparatorType() {
        return m_ComparatorType;
    }

    @Override
    public Element<Double> getThreshold() {
        return m_Threshold;
    }

    @Override
    public Element<Integer> getVorlaufzeit() {
        return m_Vorlaufzeit;
    }

    @Override
    public String getVorlaufzeitUnit() {
        return Bundle.SubComparatorUMG103Plus_LeadTimeUnit_SECOND();
    }

    @Override
    public Element<Integer> getMinActTime() {
        return m_MinActTime;
    }

    @Override
    public String getMinActTimeUnit() {
        return Bundle.SubComparatorUMG103Plus_MinActTimeUnit_SECOND();
    }

    @Override
    public boolean validate() {
        // The checks are combined with &= rather than &&, so every check runs and each element's
        // failure state is refreshed even after an earlier check fails.
        boolean result = validateComparatorType(this);
        // A null comparator type is not NOTUSED, so it counts as used and the dependent settings
        // are still checked.
        boolean isComparatorUsed = !ComparatorType.NOTUSED.equals(getComparatorType().getValue());
        result &= validateValueType(this, isComparatorUsed);

        result &= validateValueSubType(this, isComparatorUsed);
        result &= validateThreshold(this, isComparatorUsed);
        result &= validateLeadTime(this, isComparatorUsed);
        result &= validateMinActTime(this, isComparatorUsed);

        return result;
    }

    @Override
    public Element<Boolean> getEnabled() {
        return m_Enabled;
    }

// <editor-fold defaultstate="collapsed" desc="Getter for save id">
    @Override
    public String getSaveID() {
        // Same string as the element name suffix built in the constructor, for example the type
        // name followed by "2" for index 2.
        return m_Type.name() + m_Index;
    }
// </editor-fold>

    private boolean validateComparatorType(IComparatorSettings settings) {
        return CheckTools.validateOneFromSet(settings.getComparatorType(), settings.getComparatorTypes());
    }

    private boolean validateValueType(IComparatorSettings settings, boolean isComparatorUsed) {
        Element<ValueType> valueTypeEle = settings.getValueType();
        // When the comparator is not used, any value type is accepted and an earlier failure is
        // cleared.
        if (!isComparatorUsed) {
            //invalid comparator type "Not Used" is valid if comparator is not used
            valueTypeEle.resetFailure();
        } else {
            // Membership in the supported set is tested only after CheckTools reports a value
            // present; the return value then comes from the element's failure flag.
            if (CheckTools.validateValuePresent(valueTypeEle)) {
                validateValueType(valueTypeEle);
            }
        }
        return !valueTypeEle.hasFailure();
    }

    private void validateValueType(Element<ValueType> valueTypeEle) {
        // A value type counts as supported when it appears in some ValueParams of the device's
        // value map.
        if (getValueTypes().contains(valueTypeEle.getValue())) {
            valueTypeEle.resetFailure();
        } else {
            // For an unsupported type, the legacy ValueType is bridged to an IValue, so that the
            // value name formatter can produce a readable name for the message.
            final IBridgeValueTypeToIValue bridgeToIValue = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
            final IValue iValue = bridgeToIValue.importByValueType(valueTypeEle.getValue());

            final IValueNameFormatterFactory fac = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
            // The formatted name is wrapped in double quotes before it fills the message
            // parameter, so the message shows it quoted.
            final String valueName = String.format("\"%s\"", fac.forValueType(Style.Long, Style.Short).format(iValue));

            valueTypeEle.setFailure(true, Bundle.Device_Comparator_UnsupportedValue(valueName));
        }
    }

    private boolean validateValueSubType(IComparatorSettings settings, boolean isComparatorUsed) {
        return validateValuePresent(isComparatorUsed, settings.getValueSubType());
    }

    private boolean validateThreshold(IComparatorSettings settings, boolean isComparatorUsed) {
        return validateValuePresent(isComparatorUsed, settings.getThreshold());
    }

    private boolean validateLeadTime(IComparatorSettings settings, boolean isComparatorUsed) {
        return validateIntegerRange(isComparatorUsed, settings.getVorlaufzeit(), LEADTIME_MIN, LEADTIME_MAX, settings.getVorlaufzeitUnit());
    }

    private boolean validateMinActTime(IComparatorSettings settings, boolean isComparatorUsed) {
        return validateIntegerRange(isComparatorUsed, settings.getMinActTime(), MINACTTIME_MIN, MINACTTIME_MAX, settings.getMinActTimeUnit());
    }

    /**
     * Shared by the subtype and threshold checks: an unused comparator always passes and has its
     * failure cleared, while a used one needs a value present.
     */
    private <T> boolean validateValuePresent(boolean isComparatorUsed, Element<T> ele) {
        boolean result;
        if (!isComparatorUsed) {
            //invalid comparator type "Not Used" is valid if comparator is not used
            result = true;
            ele.resetFailure();
        } else {
            result = CheckTools.validateValuePresent(ele);
        }
        return result;
    }

    /**
     * Same pattern for integer settings: an unused comparator always passes and clears the
     * failure, while a used one is checked against min, max and the unit text, for example 0 and
     * 32767 for the lead time.
     */
    private boolean validateIntegerRange(boolean isComparatorUsed, Element<Integer> ele, int min, int max, String unit) {
        boolean result;
        if (!isComparatorUsed) {
            //invalid comparator type "Not Used" is valid if comparator is not used
            result = true;
            ele.resetFailure();
        } else {
            result = CheckTools.validateIntegerRange(ele, min, max, unit);
        }
        return result;
    }

// <editor-fold defaultstate="collapsed" desc="ChangeListener">
    private class ValueTypeChangeLstnr extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            String evtPropName = evt.getPropertyName();
            // Matches by prefix because the element name carries the type and index suffix; only
            // m_ValueType has this listener attached.
            if (evtPropName.startsWith("COMPARATOR_VALUETYPE")) {
                onValueTypeChange();
            }
        }

        private void onValueTypeChange() {
            ValueSubType vsubtype = getValueSubType().getValue();
            Set<ValueSubType> vsubtypeset = getValueSubTypes();
            // A subtype that is unset or not offered for the new value type is replaced by
            // ACTMEASVALUE; a subtype that is still offered is kept.
            if (vsubtype == null || !vsubtypeset.contains(vsubtype)) {
                getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
            }
        }
    }

    protected boolean isParameterFix(ParameterType parameter) {
        return m_FixSettingParameters.isParameterFix(parameter);
    }
// </editor-fold>

    private void setParameterEnabledState(Element<?> ele, boolean enabledCommon, ParameterType parameter) {
        // A null element is skipped without error.
        if (ele == null) {
            return;
        }

        // The element is editable only if the common flag is true and the parameter is not fixed.
        // For example, with EON_COMPARATORS and type ABOVETHRESHOLD the threshold stays disabled
        // while the minimum activation time is enabled.
        ele.setEnabled(enabledCommon && m_FixSettingParameters.isParameterChangeable(parameter));
    }

    protected boolean isParameterChangeable(ParameterType parameter) {
        return m_FixSettingParameters.isParameterChangeable(parameter);
    }

    protected void enableOrDisableSettings() {
        //disable settings if comparator type is NotUsed
        boolean isEnabled = (ComparatorType.ABOVETHRESHOLD.equals(getComparatorType().getValue())
                || ComparatorType.BELOWTHRESHOLD.equals(getComparatorType().getValue()));

        // The comparator type element itself is not in this list, so its editability stays as the
        // constructor set it.
        setParameterEnabledState(getName(), isEnabled, ParameterType.COMPARATOR_NAME);
        setParameterEnabledState(getValueType(), isEnabled, ParameterType.INPUT_VALUETYPE);
        setParameterEnabledState(getValueSubType(), isEnabled, ParameterType.INPUT_VALUESUBTYPE);
        setParameterEnabledState(getThreshold(), isEnabled, ParameterType.THRESHOLD);
        setParameterEnabledState(getVorlaufzeit(), isEnabled, ParameterType.LEADTIME);
        setParameterEnabledState(getMinActTime(), isEnabled, ParameterType.MIN_ACTTIME);
        setParameterEnabledState(getHysteresis(), isEnabled, ParameterType.HYSTERESYS);
    }

// <editor-fold defaultstate="collapsed" desc="Change Lstnr">
    private class ComparatorTypeChangeLstnr extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Every change of the comparator type value recomputes the enabled state of all
            // dependent settings.
            enableOrDisableSettings();
        }
    }

    private class EnabledChangeLstnr extends AbstractValueChangeListener {

        @Override
        public void doValueChangeEvent(PropertyChangeEvent evt) {
            // Only a change to a value other than TRUE, meaning false or null, triggers the reset.
            if (Boolean.TRUE.equals(evt.getNewValue())) {
                return;
            }

            // Every element in the base class's m_ElementsMap except m_Enabled itself is returned
            // to its default value.
            m_ElementsMap.values().stream().filter((ele) -> (!m_Enabled.equals(ele))).forEach((ele) -> {
                ele.setToDefault();
            });
        }
    }
// </editor-fold>

}
