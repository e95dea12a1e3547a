/*
 * Holds one comparator's settings for a UMG96RM-family device as named Element objects (value
 * type, value subtype, comparator type, threshold and, if requested, a lead time and a minimum
 * pulse length) and validates them. The constructor registers each element under a name built from
 * the device type and comparator index, all sharing the base class's property change support.
 * validate checks an IComparatorSettings item and skips the value-type, subtype and threshold
 * checks when the comparator is NOTUSED. Each check either marks its element with a failure text
 * or clears it. propertyChange keeps the subtype consistent with the chosen value type, and
 * subclasses supply the threshold range, the raw subtypes per value type and which value types are
 * allowed.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.impl.BaseComparatorSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseSubComparatorUMG96RM extends BaseComparatorSettings implements PropertyChangeListener {

    /**
     * Resolved once at class initialisation, so these texts follow the locale in effect then; the
     * not-allowed text is instead looked up on every failed check.
     */
    private static final String CONFIGNOVALUE_I18N = Bundle.Configuration_NoValueSpecified();
    private static final String VALUEOUTOFRANGE_I18N = Bundle.Configuration_ValueOutOfRange();

    /**
     * Inclusive limits for checkIntegerValue: 32000 is accepted, 32001 is reported as out of
     * range.
     */
    private static final int MINACTIMELOWERLIMIT = 0;
    private static final int MINACTTIMEUPPERLIMIT = 32000;
    private static final int RUNUPTIMELOWERLIMIT = 0;
    private static final int RUNUPTIMEUPPERLIMIT = 32000;

    private static final Set<ComparatorType> COMPARATORTYPES;

    private final Element<ValueType> m_ValueType;
    private final Element<ValueSubType> m_ValueSubType;
    private final Element<ComparatorType> m_ComparatorType;
    private final Element<Double> m_Threshold;
    /**
     * Null when the instance was built with hasRunUpTime false, and m_MinActTime likewise with
     * hasMinActTime, so every reader must null-check them.
     */
    private final Element<Integer> m_Vorlaufzeit;
    private final Element<Integer> m_MinActTime;

    static {
        Set<ComparatorType> set = EnumSet.<ComparatorType>of(ComparatorType.NOTUSED, ComparatorType.ABOVETHRESHOLD,
                ComparatorType.BELOWTHRESHOLD);
        COMPARATORTYPES = Collections.unmodifiableSet(set);
    }
    
    /**
     * type and index are used only to build the element names, e.g. a type whose name() is FOO
     * with index 2 names the threshold element COMPARATOR_THRESHOLDFOO2; the two flags decide
     * whether the optional lead-time and minimum-pulse elements exist at all.
     */
    public BaseSubComparatorUMG96RM(Types type, int index, boolean hasRunUpTime, boolean hasMinActTime) {
        super();

        Element<ValueType> valueTypeEle = new Element<>("COMPARATOR_VALUETYPE" + type.name() + index, getPropertyChangeSupport());
        m_ValueType = valueTypeEle;
        putElement(valueTypeEle.getName(), valueTypeEle);
        
        Element<ValueSubType> valueSubTypeEle = new Element<>("COMPARATOR_VALUESUBTYPE" + type.name() + index, getPropertyChangeSupport());
        m_ValueSubType = valueSubTypeEle;
        putElement(valueSubTypeEle.getName(), valueSubTypeEle);
        
        Element<ComparatorType> comparatorTypeEle = new Element<>("COMPARATOR_COMPARATORTYPE" + type.name() + index, getPropertyChangeSupport());
        m_ComparatorType = comparatorTypeEle;
        putElement(comparatorTypeEle.getName(), comparatorTypeEle);
        
        Element<Double> thresholdEle = new Element<>("COMPARATOR_THRESHOLD" + type.name() + index, getPropertyChangeSupport());
        m_Threshold = thresholdEle;
        putElement(thresholdEle.getName(), thresholdEle);
        
        if (hasRunUpTime) {
            Element<Integer> leadTimeEle = new Element<>("COMPARATOR_LEADTIME" + type.name() + index, getPropertyChangeSupport());
            m_Vorlaufzeit = leadTimeEle;
            putElement(leadTimeEle.getName(), leadTimeEle);
        } else {
            m_Vorlaufzeit = null;
        }
        
        if (hasMinActTime) {
            Element<Integer> minActTimeEle = new Element<>("COMPARATOR_MINACTTIME" + type.name() + index, getPropertyChangeSupport());
            m_MinActTime = minActTimeEle;
            putElement(minActTimeEle.getName(), minActTimeEle);
        } else {
            m_MinActTime = null;
        }
    }


    /**
     * setzt Defaultwerte
     */
    public void setDefaults() {
        
        getValueType().setDefaultValue(null);
        getValueSubType().setDefaultValue(null);
        getComparatorType().setDefaultValue(ComparatorType.NOTUSED);
        getThreshold().setDefaultValue(0.0d);

        // The optional elements are null unless requested in the constructor, so they only get a
        // default when present; 0 lies inside both 0..32000 ranges.
        if (getVorlaufzeit() != null) {
            // Vorlaufzeit
            getVorlaufzeit().setDefaultValue(0);
        }
        
        if (getMinActTime() != null) {
            // Minimale Impulslänge
            getMinActTime().setDefaultValue(0);
        }
    }

    /**
     * liefert den ValueType
     *
     * @return der ValueType
     */
    public Element<ValueType> getValueType() {
        return m_ValueType;
    }

    /**
     * liefert den ValueSubType
     *
     * @return der ValueSubType
     */
    public Element<ValueSubType> getValueSubType() {
        return m_ValueSubType;
    }

    /**
     * liefert die moeglichen ValueSubTypes je ValueType
     *
     * @param vtype der Werttyp nachdem gefiltert werden soll
     * @return die moeglichen ValueSubTypes je ValueType
     */
    public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        
        // Reduces the subclass's raw set to at most five subtypes in the fixed order ACTMEASVALUE,
        // AVGVALUE, MINVALUE, MAXVALUE, MAXAVGVALUE, whatever order the raw set has, and drops all
        // other subtypes. MEASVALUE is offered as ACTMEASVALUE, so raw {MAXVALUE, MEASVALUE}
        // yields [ACTMEASVALUE, MAXVALUE].
        Set<ValueSubType> result;
        if (vtype == null) {
            // No value type chosen yet: an empty, immutable set, so callers must not add to the
            // result.
            result = Collections.emptySet();
        } else {
            Set<ValueSubType> tempresult = getValueSubTypesRawSet(vtype);
            result = new LinkedHashSet<>(5);
            
            if (tempresult.contains(ValueSubType.ACTMEASVALUE) || tempresult.contains(ValueSubType.MEASVALUE)) {
                result.add(ValueSubType.ACTMEASVALUE);
            }
            
            if (tempresult.contains(ValueSubType.AVGVALUE)) {
                result.add(ValueSubType.AVGVALUE);
            }
            
            if (tempresult.contains(ValueSubType.MINVALUE)) {
                result.add(ValueSubType.MINVALUE);
            }
            
            if (tempresult.contains(ValueSubType.MAXVALUE)) {
                result.add(ValueSubType.MAXVALUE);
            }
            
            if (tempresult.contains(ValueSubType.MAXAVGVALUE)) {
                result.add(ValueSubType.MAXAVGVALUE);
            }
        }
        return result;
    }

    /**
     * liefert die moeglichen ValueSubTypes zum ausgewählten ValueType
     *
     * @return die moeglichen ValueSubTypes zum ausgewählten ValueType
     */
    public Set<ValueSubType> getValueSubTypes() {
        // Reads the value type currently held by this instance's own element; if that is null, the
        // result is the empty set.
        ValueType vtype = m_ValueType.getValue();
        return getValueSubTypes(vtype);
    }

    /**
     * liefert die Moeglichen ComparatorTypes
     *
     * @return die Moeglichen ComparatorTypes
     */
    public Set<ComparatorType> getComparatorTypes() {
        return Collections.unmodifiableSet(COMPARATORTYPES);
    }

    /**
     * Liefert den ComparatorType
     *
     * @return der ComparatorType
     */
    public Element<ComparatorType> getComparatorType() {
        return m_ComparatorType;
    }

    /**
     * Liefert den Schwellwert
     *
     * @return der Grenzwert (Threshold)
     */
    public Element<Double> getThreshold() {
        return m_Threshold;
    }

    /**
     * liefert die Vorlaufzeit
     *
     * @return die Vorlaufzeit (integer)
     */
    public Element<Integer> getVorlaufzeit() {
        return m_Vorlaufzeit;
    }

    /**
     * liefert den Einheitentext der Vorlaufzeit
     *
     * @return den Einheitentext der Vorlaufzeit
     */
    public String getVorlaufzeitUnit() {
        // Returns null rather than a text when the instance has no lead-time element, so a caller
        // can tell the field is absent; getMinActTimeUnit follows the same rule.
        return getVorlaufzeit() == null ? null : Bundle.UMG96RM_ComparatorConfig_LeadTimeUnit();
    }

    /**
     * liefert die Minimale Impulslänge
     *
     * @return die Minimale Impulslänge (integer)
     */
    public Element<Integer> getMinActTime() {
        return m_MinActTime;
    }

    /**
     * liefert den Einheitentext der Minimalen Impulslänge
     *
     * @return den Einheitentext der Minimalen Impulslänge
     */
    public String getMinActTimeUnit() {
        return getMinActTime() == null ? null : Bundle.UMG96RM_ComparatorConfig_MinActTimeUnit();
    }

    /**
     * Dieses Event wird wirksam, wenn sich ein Element ändert
     * <b>Korrektur eines ungültigen ValueSubType</b>
     *
     * @param evt enthält Element, OldValue und NewValue der Änderung
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Korrektur eines ungültigen ValueSubType
        if (!evt.getPropertyName().endsWith(":Failure")) { // Failure-Events ignorieren
            // Abschnitt ValueType -> ValueSubType
            if (evt.getPropertyName().startsWith("COMPARATOR_VALUETYPE")) {
                // Reached for property names starting with the value-type prefix used in the
                // constructor; COMPARATOR_VALUESUBTYPE does not start with that prefix, so setting
                // the subtype below does not re-enter this branch. A subtype that is null or not
                // offered for the new value type is reset, e.g. MAXAVGVALUE stays only if the new
                // type's raw set contains it.
                ValueSubType vsubtype = getValueSubType().getValue();
                Set<ValueSubType> vsubtypeset = getValueSubTypes();
                if (vsubtype == null || !vsubtypeset.contains(vsubtype)) {
                    // Zurücksetzen auf ACTMEASVALUE
                    getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
                }
            }
        }
    }

    /**
     * Checks the passed item, not this instance, and throws IllegalArgumentException for any other
     * type, including null because instanceof is false for null. &= does not short-circuit, so
     * every check runs and every element's failure state is updated in one pass.
     */
    public boolean validate(IConfigurationItem confItem) {

        if (!(confItem instanceof IComparatorSettings)){
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!",IComparatorSettings.class.getName()));
        }

        boolean result = true;

        // Konfigurationsabschnitt
        IComparatorSettings compSettings = (IComparatorSettings)confItem;

        // NOTUSED.equals(null) is false, so a comparator type left null is validated as if in use.
        if (!ComparatorType.NOTUSED.equals(compSettings.getComparatorType().getValue())){

            result &= checkValueType(compSettings);

            result &= checkValueSubType(compSettings);

            result &= checkThreshold(compSettings);

        } else {
            // Alles korrigieren
            compSettings.getValueType().resetFailure();
            compSettings.getValueSubType().resetFailure();
            compSettings.getThreshold().resetFailure();
        }
        
        // Lead time and minimum pulse length are checked for every comparator type, NOTUSED
        // included; each passes when its element does not exist.
        result &= checkRunUpTime(compSettings);

        result &= checkMinActTime(compSettings);
        
        return result;
    }
    
    private boolean checkValueType(IComparatorSettings compSettings) {

        boolean result;
        
        Element<ValueType> vTypeEle = compSettings.getValueType();
        
        ValueType valuetype = vTypeEle.getValue();
        
        // A missing value type and one rejected by the subclass's isAllowedValue get different
        // texts; only an accepted type clears an earlier failure.
        if (valuetype == null) {
            result = false;
            String errtext = CONFIGNOVALUE_I18N;
            vTypeEle.setFailure(true, errtext);
        } else if (!isAllowedValue(valuetype)){
            result = false;
            String errtext = Bundle.Configuration_NotAllowedValue();
            vTypeEle.setFailure(true, errtext);
        } else {
            // valuetype OK
            vTypeEle.resetFailure();
            result = true;
        }
        
        return result;
    }

    private boolean checkValueSubType(IComparatorSettings compSettings) {

        boolean result;
        
        Element<ValueSubType> valsubTypeEle = compSettings.getValueSubType();

        // Only null is rejected here; the fit between subtype and value type is handled by
        // propertyChange, not by this check.
        if (valsubTypeEle.getValue() == null){
            // ValueSubType darf nicht 'null' sein
            result = false;
            String errtext = CONFIGNOVALUE_I18N;
            valsubTypeEle.setFailure(true, errtext);
        } else {
            // valuesubtype OK
            valsubTypeEle.resetFailure();
            result = true;
        }
        
        return result;
    }

    private boolean checkThreshold(IComparatorSettings compSettings) {
        
        boolean result;
        
        Element<Double> thresholdEle = compSettings.getThreshold();

        if (thresholdEle.getValue() == null){
            result = false;
            String errtext = CONFIGNOVALUE_I18N;
            thresholdEle.setFailure(true, errtext);
        } else if (thresholdEle.getValue() < getThresholdMin() || thresholdEle.getValue() > getThresholdMax()){
            // Schwellwert außerhalb
            result = false;
            // Bounds are inclusive, e.g. with bounds 0 and 1000 a threshold of 1000 passes and
            // 1000.5 yields the out-of-range text followed by (0..1000).
            String errtext = String.format("%s (%d..%d)", VALUEOUTOFRANGE_I18N,getThresholdMin(), getThresholdMax());
            thresholdEle.setFailure(true, errtext);
        } else {
            // Schwellwert ist OK
            thresholdEle.resetFailure();
            result = true;
        }
        
        return result;
    }
    
    /**
     * Inclusive threshold bounds per device variant, used by checkThreshold both for the
     * comparison and for the error text.
     */
    protected abstract long getThresholdMin();
    
    protected abstract long getThresholdMax();
    
    private boolean checkRunUpTime(IComparatorSettings compSettings) {

        // No lead-time element on the checked settings means nothing to check, so it counts as
        // valid.
        if (compSettings.getVorlaufzeit() == null) {
            return true;
        }
        
        return checkIntegerValue(compSettings.getVorlaufzeit(), RUNUPTIMELOWERLIMIT, RUNUPTIMEUPPERLIMIT);        
    }

    private boolean checkMinActTime(IComparatorSettings compSettings) {
        
        if (compSettings.getMinActTime() == null) {
            return true;
        }
        
        return checkIntegerValue(compSettings.getMinActTime(), MINACTIMELOWERLIMIT, MINACTTIMEUPPERLIMIT);
    }

    /**
     * Shared range check for lead time and minimum pulse length: null gets the no-value text, and
     * a value outside the inclusive range gets the out-of-range text with the range. For example,
     * 40000 against 0..32000 gives that text followed by (0..32000). Any other value clears an
     * earlier failure.
     */
    private boolean checkIntegerValue(Element<Integer> intEle, int lowerlimit, int upperlimit) {
        boolean result;

        if (intEle.getValue() == null){
            result = false;
            String errtext = CONFIGNOVALUE_I18N;
            intEle.setFailure(true, errtext);
        } else if (intEle.getValue() < lowerlimit || intEle.getValue() > upperlimit) {
            result = false;
            String errtext = String.format("%s (%d..%d)", VALUEOUTOFRANGE_I18N, lowerlimit, upperlimit);
            intEle.setFailure(true, errtext);
        } else {
            intEle.resetFailure();
            result = true;
        }
        return result;
    }

    /**
     * Raw subtypes a device variant offers for a value type; getValueSubTypes reduces and orders
     * them and never passes null here, since it returns early for null.
     */
    protected abstract Set<ValueSubType> getValueSubTypesRawSet(ValueType vtype);

    /**
     * Prüft ob der ValueType erlaubt ist
     * @param valuetype der gewaehlte ValueType
     * @return wahr, wenn der ValueType erlaubt ist
     */
    protected abstract boolean isAllowedValue(ValueType valuetype);

}
