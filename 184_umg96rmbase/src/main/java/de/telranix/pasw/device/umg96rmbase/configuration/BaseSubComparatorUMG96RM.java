/*
 * Holds one comparator's settings as named Elements and validates them. The elements are value
 * type, subtype, comparator type, threshold, an optional lead time, an optional minimum active
 * time and an enabled flag. Each element is registered under a name made of a prefix, the group
 * type's name and the index, and each gets the shared ValidationListener. Changing the comparator
 * type enables or disables the dependent elements. Setting the enabled flag to anything but true
 * resets every other element to its default. propertyChange replaces a subtype that is no longer
 * offered after a value-type change. Subclasses supply the threshold range, the allowed value
 * types and the raw subtypes of each value type.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg96rmbase.configuration.validation.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Komparator-Einstellungen für einen Komparator im UMG96RM.
 */
public abstract class BaseSubComparatorUMG96RM extends BaseComparatorSettings implements PropertyChangeListener {
    /**
     * Resolved once when the class loads. They are reused in every failure message.
     */
    private static final String CONFIGNOVALUE_I18N = Bundle.Configuration_NoValueSpecified();
    private static final String VALUEOUTOFRANGE_I18N = Bundle.Configuration_ValueOutOfRange();
    
    private static final int MINACTIMELOWERLIMIT = 0;
    /**
     * Upper limits stay below 32767, so BaseComparatorConfigUMG96RM.settingsToBuffer can cast
     * valid times to short without the sign bit being set.
     */
    private static final int MINACTTIMEUPPERLIMIT = 32000;

    private static final int RUNUPTIMELOWERLIMIT = 0;
    private static final int RUNUPTIMEUPPERLIMIT = 32000;
    private static final Set<ComparatorType> COMPARATORTYPES;
    static {
        // The comparator types offered to the user, in enum order.
        Set<ComparatorType> set = EnumSet.of( ComparatorType.NOTUSED, ComparatorType.ABOVETHRESHOLD, ComparatorType.BELOWTHRESHOLD);
        COMPARATORTYPES = Collections.unmodifiableSet(set);
    };

    private final Element<ValueType> m_ValueType; 
    private final Element<ValueSubType> m_ValueSubType; 
    private final Element<ComparatorType> m_ComparatorType; 
    private final Element<Double> m_Threshold; 
    /**
     * Null when the constructor's hasRunUpTime is false. setDefaults, the validation checks and
     * enableOrDisableSettings each test for null before use.
     */
    private final Element<Integer> m_Vorlaufzeit; 
    private final Element<Integer> m_MinActTime; 

    private final Element<Boolean> m_Enabled;
    /**
     * Together with m_Type, this makes the element names unique and forms getSaveID.
     */
    protected final int m_Index;
    protected final Types m_Type;
    
    /** Vom Besitzer-Konfigurationsobjekt gesetzte Meßgrößentypen. */
    private Set<ValueType> m_ValueTypes;
    
    /**
     * Spezifikation eines Komparators einer Komparatorgruppe eines UMG96RM.
     */
    public BaseSubComparatorUMG96RM(Types type, int index, boolean hasRunUpTime, boolean hasMinActTime) {
        // Element names are a fixed prefix plus type.name() plus index. For type T and index 2,
        // the threshold element is "COMPARATOR_THRESHOLD" followed by T's name and "2".
        m_Index = index;
        m_Type = type;
        // A single listener instance shared by every element of this comparator.
        ValidationListener validationListener = new ValidationListener(this);
        
        //Meßgrößentyp.
        Element<ValueType> valueTypeEle = new Element<>("COMPARATOR_VALUETYPE"+type.name()+index, getPropertyChangeSupport());
        m_ValueType = valueTypeEle;
        // putElement stores the element in m_ElementsMap, the map that EnabledChangeLstnr walks to
        // reset values.
        putElement(valueTypeEle.getName(),valueTypeEle);
        valueTypeEle.addPropertyChangeListener(validationListener);

        //Meßgrößen-Subtyp.
        Element<ValueSubType> valueSubTypeEle = new Element<>("COMPARATOR_VALUESUBTYPE"+type.name()+index, getPropertyChangeSupport());
        m_ValueSubType = valueSubTypeEle;
        putElement(valueSubTypeEle.getName(),valueSubTypeEle);
        valueSubTypeEle.addPropertyChangeListener(validationListener);

        //Komparator-Typ. Option ablesbar, ob der Komparator genutzt wird.
        Element<ComparatorType> comparatorTypeEle = new Element<>("COMPARATOR_COMPARATORTYPE"+type.name()+index, getPropertyChangeSupport());
        m_ComparatorType = comparatorTypeEle;
        putElement(comparatorTypeEle.getName(),comparatorTypeEle);
        comparatorTypeEle.addPropertyChangeListener(validationListener);

        //Schwellwert.
        Element<Double> thresholdEle = new Element<>("COMPARATOR_THRESHOLD"+type.name()+index, getPropertyChangeSupport());
        m_Threshold = thresholdEle;
        putElement(thresholdEle.getName(),thresholdEle);
        thresholdEle.addPropertyChangeListener(validationListener);

        //Vorlaufzeit.
        if(hasRunUpTime) {
            Element<Integer> leadTimeEle = new Element<>("COMPARATOR_LEADTIME" + type.name() + index, getPropertyChangeSupport());
            m_Vorlaufzeit = leadTimeEle;
            putElement(leadTimeEle.getName(),leadTimeEle);
            leadTimeEle.addPropertyChangeListener(validationListener);
        } else {
            m_Vorlaufzeit = null;
        }

        //Mindestaktivzeit.
        if(hasMinActTime) {
            Element<Integer> minActTimeEle = new Element<>("COMPARATOR_MINACTTIME" + type.name() + index, getPropertyChangeSupport());
            m_MinActTime = minActTimeEle;
            putElement(minActTimeEle.getName(),minActTimeEle);
            minActTimeEle.addPropertyChangeListener(validationListener);
        } else {
            m_MinActTime = null;
        }

        //Aktiviert. Beim Deaktivieren werden die übrigen Elemente auf ihre Standardwerte zurückgesetzt.
        Element<Boolean> enabledEle = new Element<>("COMPARATOR_ENABLED"+type.name()+index, getPropertyChangeSupport());
        enabledEle.addPropertyChangeListener(validationListener);
        m_Enabled = enabledEle;
        putElement(enabledEle.getName(),enabledEle);
        
        // Registered only after all elements are in the map, so a reset triggered by the enabled
        // flag reaches every element.
        m_Enabled.addPropertyChangeListener(new EnabledChangeLstnr());
        m_ComparatorType.addPropertyChangeListener(new ComparatorTypeChangeLstnr());
    }
    
    /**
     * Only defaults are set here. An unused comparator has no value type or subtype, a threshold
     * of 0.0 and is enabled. Times default to 0 only when their elements exist.
     */
    public void setDefaults() {
        getValueType().setDefaultValue(null);
        getValueSubType().setDefaultValue(null);
        getComparatorType().setDefaultValue(ComparatorType.NOTUSED);
        getThreshold().setDefaultValue(0.0);
        getEnabled().setDefaultValue(true);
        if(getVorlaufzeit()!=null) {
            getVorlaufzeit().setDefaultValue(0);
        }
        if(getMinActTime()!=null) {
            getMinActTime().setDefaultValue(0);
        }
    }

    public Set<ValueType> getValueTypes() {
        return m_ValueTypes;
    }

    /**
     * Stored as the given reference, with no copy, and not read anywhere else in this class.
     */
    public void setValueTypes(Set<ValueType> valueTypes) {
        m_ValueTypes = valueTypes;
    }
    
    @Override
    public Element<ValueType> getValueType() {
        return m_ValueType;
    }
    
    @Override
    public Element<ValueSubType> getValueSubType() {
        return m_ValueSubType;
    }

    /** 
     * Liefert die vom Komparator unterstützten Subtypen des angegebenen Meßgrößentyps;
     * leere Menge, wenn kein Meßgrößentyp angegeben ist.
     */
    public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        // Reduces the subclass's raw subtypes to a fixed display order. MEASVALUE is folded into
        // ACTMEASVALUE, and any other subtype is dropped. For example, a raw set of {MAXVALUE,
        // MEASVALUE} yields [ACTMEASVALUE, MAXVALUE].
        final Set<ValueSubType> result;
        if(vtype == null) {
            result = Collections.emptySet();
        } else {
            Set<ValueSubType> tempresult = getValueSubTypesRawSet(vtype);
            // Insertion order is kept, so callers always see the subtypes in the order added
            // below.
            result = new LinkedHashSet<>(5);
            if(tempresult.contains(ValueSubType.ACTMEASVALUE) || tempresult.contains(ValueSubType.MEASVALUE)) {
                result.add(ValueSubType.ACTMEASVALUE);
            }
            if(tempresult.contains(ValueSubType.AVGVALUE)) {
                result.add(ValueSubType.AVGVALUE);
            }
            if(tempresult.contains(ValueSubType.MINVALUE)) {
                result.add(ValueSubType.MINVALUE);
            }
            if(tempresult.contains(ValueSubType.MAXVALUE)) {
                result.add(ValueSubType.MAXVALUE);
            }
            if(tempresult.contains(ValueSubType.MAXAVGVALUE)) {
                result.add(ValueSubType.MAXAVGVALUE);
            }
        }
        return result;
    }

    public Set<ValueSubType> getValueSubTypes() {
        ValueType vtype = m_ValueType.getValue();
        return getValueSubTypes(vtype);
    }
    
    public Set<ComparatorType> getComparatorTypes() {
        return Collections.unmodifiableSet(COMPARATORTYPES);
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

    public String getVorlaufzeitUnit() {
        // No unit is given when the comparator has no lead-time element.
        return getVorlaufzeit()==null ? null : Bundle.UMG96RM_ComparatorConfig_LeadTimeUnit();
    }
    
    @Override
    public Element<Integer> getMinActTime() {
        return m_MinActTime;
    }
    
    public String getMinActTimeUnit() {
        return getMinActTime() == null ? null : Bundle.UMG96RM_ComparatorConfig_MinActTimeUnit();
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The prefix matches only value-type element names, because "COMPARATOR_VALUESUBTYPE" does
        // not start with "COMPARATOR_VALUETYPE". Failure-state events are skipped.
        if(!evt.getPropertyName().endsWith(":Failure") && evt.getPropertyName().startsWith("COMPARATOR_VALUETYPE") ) {
            ValueSubType vsubtype = getValueSubType().getValue();
            Set<ValueSubType> vsubtypeset = getValueSubTypes();
            // A null value type yields an empty subtype set, so the subtype is still forced to
            // ACTMEASVALUE.
            if(vsubtype==null || !vsubtypeset.contains(vsubtype)) {
                  getValueSubType().setValue(ValueSubType.ACTMEASVALUE);   
            }
        }
    }
    
    public Element<Boolean> getEnabled() {
        return m_Enabled;
    }
    
    /**
     * Uses &= rather than short-circuit operators, so every check runs and sets or clears its
     * element's failure flag. An unused comparator clears the failures of its value fields. The
     * time fields are checked whatever the type.
     */
    @Override
    public boolean validate() {
        boolean result = true;
        if(!ComparatorType.NOTUSED.equals(getComparatorType().getValue())) {
            result &= checkValueType(this);
            result &= checkValueSubType(this);
            result &= checkThreshold(this);
        } else {
            getValueType().resetFailure();
            getValueSubType().resetFailure();
            getThreshold().resetFailure();     
        }
        result &= checkRunUpTime(this);
        result &= checkMinActTime(this);
        return result;
    }
    
    /**
     * A null value gets the "no value" text, and a type the subclass rejects gets the "not
     * allowed" text. Either way the element is flagged.
     */
    private boolean checkValueType(IComparatorSettings compSettings) {
        final Element<ValueType> vTypeEle = compSettings.getValueType();
        final boolean result;
        final ValueType valuetype = vTypeEle.getValue();
        if(valuetype == null) {
            String errtext = CONFIGNOVALUE_I18N;
            result = false;
            vTypeEle.setFailure(true,errtext);   
        } else if(!isAllowedValue(valuetype)) {
            String errtext = Bundle.Configuration_NotAllowedValue(); 
            result = false;
            vTypeEle.setFailure(true,errtext);   
        } else {
            vTypeEle.resetFailure();
            result = true;
        }
        return result;
    }

    private boolean checkValueSubType(IComparatorSettings compSettings) {
        final Element<ValueSubType> valsubTypeEle = compSettings.getValueSubType();
        final boolean result;
        if(valsubTypeEle.getValue() == null) {
            String errtext = CONFIGNOVALUE_I18N;
            result = false;
            valsubTypeEle.setFailure(true,errtext);
        } else {
            valsubTypeEle.resetFailure();
            result = true;
        }
        return result;
    }

    private boolean checkThreshold(IComparatorSettings compSettings) {
        final Element<Double> thresholdEle = compSettings.getThreshold();
        final boolean result;
        if(thresholdEle.getValue() == null) {
            String errtext = CONFIGNOVALUE_I18N;
            result = false;
            thresholdEle.setFailure(true, errtext);
        } else if( !(thresholdEle.getValue() < getThresholdMin()) && !(thresholdEle.getValue() > getThresholdMax()) ) {
            thresholdEle.resetFailure();
            result = true;
        } else {
            // %d fits because the bounds are long. For example, the message ends with "(0..100)".
            String errtext = String.format("%s (%d..%d)", VALUEOUTOFRANGE_I18N, getThresholdMin(), getThresholdMax());
            result = false;
            thresholdEle.setFailure(true, errtext);
        }
        return result;
    }

    protected abstract long getThresholdMin() ;
    
    protected abstract long getThresholdMax() ;
    
    private boolean checkRunUpTime(IComparatorSettings compSettings) {
        // A comparator without a lead-time element counts as valid here.
        return compSettings.getVorlaufzeit()==null?true:checkIntegerValue(compSettings.getVorlaufzeit(), RUNUPTIMELOWERLIMIT,RUNUPTIMEUPPERLIMIT);
    }

    private boolean checkMinActTime(IComparatorSettings compSettings) {
        return compSettings.getMinActTime()==null?true:checkIntegerValue(compSettings.getMinActTime(),MINACTIMELOWERLIMIT,MINACTTIMEUPPERLIMIT);
    }

    /**
     * The range is inclusive. With 0..32000, 32000 passes, while 32001 fails with the range in the
     * message and null fails with the "no value" text.
     */
    private boolean checkIntegerValue(Element<Integer> intEle, int lowerlimit, int upperlimit) {
        final boolean result;
        if(intEle.getValue()==null) {
            String errtext = CONFIGNOVALUE_I18N;
            result = false;
            intEle.setFailure(true,errtext);
        } else if(intEle.getValue()<lowerlimit || intEle.getValue()>upperlimit) {
            String errtext = String.format("%s (%d..%d)", VALUEOUTOFRANGE_I18N, lowerlimit, upperlimit);
                    result = false;
            intEle.setFailure(true, errtext);
        } else {
            intEle.resetFailure();
            result = true;
        }
        return result;
    }

    protected abstract Set<ValueSubType> getValueSubTypesRawSet(ValueType valueType);
    
    protected abstract boolean isAllowedValue(ValueType valueType);

    /**
     * Uses the same type-name-plus-index suffix as the element names.
     */
    @Override
    public String getSaveID() {
        return m_Type.name()+m_Index;
    }

    /**
     * Only ABOVETHRESHOLD and BELOWTHRESHOLD enable the value fields. NOTUSED or a null type
     * disables them. The enabled flag itself is left alone.
     */
    protected void enableOrDisableSettings() {
        final boolean isEnabled = ComparatorType.ABOVETHRESHOLD.equals(getComparatorType().getValue()) 
                || ComparatorType.BELOWTHRESHOLD.equals(getComparatorType().getValue());
        getValueType().setEnabled(isEnabled);
        getValueSubType().setEnabled(isEnabled);
        getThreshold().setEnabled(isEnabled);
        if(getVorlaufzeit()!=null) getVorlaufzeit().setEnabled(isEnabled);
        if(getMinActTime()!=null) getMinActTime().setEnabled(isEnabled);
    }

    private class ComparatorTypeChangeLstnr extends AbstractValueChangeListener {

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            enableOrDisableSettings();
        }
    }
    
    private class EnabledChangeLstnr extends AbstractValueChangeListener {

        public void doValueChangeEvent(PropertyChangeEvent evt) {
            // Boolean.TRUE.equals(null) is false, so a null new value also triggers the reset.
            if(Boolean.TRUE.equals(evt.getNewValue())) return;
            // The enabled element is excluded, because resetting it to its default of true would
            // undo the change that caused the reset.
            m_ElementsMap.values().stream().filter(ele -> !m_Enabled.equals(ele)).forEach(ele -> ele.setToDefault());
        }
    }
}
