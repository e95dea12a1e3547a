/*
 * Holds the settings of one comparator as six named Elements that share the base class's property
 * change support, and checks them. The constructor creates each Element, registers it with
 * putElement and attaches one shared ValidationListener. A second listener on the value type
 * resets the subtype when it no longer fits the new value type. validate checks the comparator
 * kind first. When that kind is NOTUSED, the other five fields have their failures cleared instead
 * of being checked. Defaults and allowed subtypes come from ComparatorHelper.
 */
package de.telranix.pasw.device.umg103plus.configuration.comparators;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.device.umg103plus.confighelper.ComparatorHelper;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plus.configuration.validation.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class SubComparatorUMG103Plus extends BaseComparatorSettings
        implements IConfigItemDefaultSetter
{
    /**
     * These are the only comparator kinds this device offers. validateComparatorType checks the
     * chosen kind against this set through getComparatorTypes. The set is unmodifiable, so callers
     * cannot widen the selection.
     */
    private static final Set<ComparatorType> COMPARATORTYPES =
            Collections.unmodifiableSet(EnumSet.of(ComparatorType.NOTUSED, ComparatorType.ABOVETHRESHOLD, ComparatorType.BELOWTHRESHOLD));

    /**
     * Both limits are in seconds, matching getVorlaufzeitUnit and getMinActTimeUnit. The lead time
     * is checked against 0 and 32767, and MinActTime against 0 and 900, but only while the
     * comparator is used.
     */
    private static final int LEADTIME_MAX = 32767;
    private static final int LEADTIME_MIN = 0;
    private static final int MINACTTIME_MAX = 900;
    private static final int MINACTTIME_MIN = 0;

    private final Element<ValueType> m_ValueType;
    private final Element<ValueSubType> m_ValueSubType;
    private final Element<ComparatorType> m_ComparatorType;
    private final Element<Double> m_Threshold;
    private final Element<Integer> m_Vorlaufzeit;
    private final Element<Integer> m_MinActTime;

    public SubComparatorUMG103Plus(Types type, int index) {
        super();
        // A single listener instance serves all six Elements, so a change to any field goes to the
        // same ValidationListener for this object.
        ValidationListener valLstnr = new ValidationListener(this);

        // The suffix makes the element names unique per comparator. For example, a type named A
        // with index 3 gives COMPARATOR_THRESHOLDA3. ValueTypeChangeLstnr relies on these names by
        // matching the COMPARATOR_VALUETYPE prefix.
        String namePostFix = type.name() + index;
        m_ValueType = new Element<>("COMPARATOR_VALUETYPE" + namePostFix,
                getPropertyChangeSupport());
        putElement(m_ValueType);
        m_ValueType.addPropertyChangeListener(valLstnr);
        // This listener is attached only to the value type. It keeps the subtype consistent
        // whenever the value type changes.
        m_ValueType.addPropertyChangeListener(new ValueTypeChangeLstnr());

        m_ValueSubType = new Element<>("COMPARATOR_VALUESUBTYPE" + namePostFix,
                getPropertyChangeSupport());
        putElement(m_ValueSubType);
        m_ValueSubType.addPropertyChangeListener(valLstnr);

        m_ComparatorType = new Element<>("COMPARATOR_COMPARATORTYPE" + namePostFix,
                getPropertyChangeSupport());
        putElement(m_ComparatorType);
        m_ComparatorType.addPropertyChangeListener(valLstnr);

        m_Threshold = new Element<>("COMPARATOR_THRESHOLD" + namePostFix,
                getPropertyChangeSupport());
        putElement(m_Threshold);
        m_Threshold.addPropertyChangeListener(valLstnr);

        m_Vorlaufzeit = new Element<>("COMPARATOR_LEADTIME" + namePostFix,
                getPropertyChangeSupport());
        putElement(m_Vorlaufzeit);
        m_Vorlaufzeit.addPropertyChangeListener(valLstnr);

        m_MinActTime = new Element<>("COMPARATOR_MINACTTIME" + namePostFix,
                getPropertyChangeSupport());
        putElement(m_MinActTime);
        m_MinActTime.addPropertyChangeListener(valLstnr);
    }

    @Override
    public void setDefaults() {
        ComparatorHelper.setComparatorDefaults(this);
    }

    @Override
    public Element<ValueType> getValueType() {
        return m_ValueType;
    }

    @Override
    public Element<ValueSubType> getValueSubType() {
        return m_ValueSubType;
    }

    public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        return ComparatorHelper.getValueSubTypes(vtype);
    }

    public Set<ValueSubType> getValueSubTypes() {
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
        return "sec";
    }

    @Override
    public Element<Integer> getMinActTime() {
        return m_MinActTime;
    }

    @Override
    public String getMinActTimeUnit() {
        return "sec";
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        // Any configuration item may be passed in, not only this object, but anything other than
        // IComparatorSettings is rejected with an IllegalArgumentException.
        if( !(confItem instanceof IComparatorSettings) ) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IComparatorSettings.class.getName()));
        }

        IComparatorSettings settings = (IComparatorSettings)confItem;

        boolean result = validateComparatorType(settings);

        // A null comparator kind is not equal to NOTUSED, so it counts as used, and the remaining
        // fields are then fully checked.
        boolean isComparatorUsed = !ComparatorType.NOTUSED.equals(settings.getComparatorType().getValue());

        // The non-short-circuit &= runs every validator even after an earlier one has returned
        // false. Each field is therefore checked or has its failure reset on every call.
        result &= validateValueType(settings, isComparatorUsed);
        result &= validateValueSubType(settings, isComparatorUsed);
        result &= validateThreshold(settings, isComparatorUsed);
        result &= validateLeadTime(settings, isComparatorUsed);
        result &= validateMinActTime(settings, isComparatorUsed);

        return result;
    }

    private boolean validateComparatorType(IComparatorSettings settings) {
        return CheckTools.validateOneFromSet(settings.getComparatorType(), settings.getComparatorTypes());
    }

    private boolean validateValueType(IComparatorSettings settings, boolean isComparatorUsed) {
        boolean result;
        if (!isComparatorUsed) {
            result = true;
            // Clearing the failure here stops an old error from staying on a field that has no
            // effect while the comparator is NOTUSED.
            settings.getValueType().resetFailure();
        } else {
            result = CheckTools.validateValuePresent(settings.getValueType());
        }
        return result;
    }

    private boolean validateValueSubType(IComparatorSettings settings, boolean isComparatorUsed) {
        boolean result;
        if (!isComparatorUsed) {
            result = true;
            settings.getValueSubType().resetFailure();
        } else {
            result = CheckTools.validateValuePresent(settings.getValueSubType());
        }
        return result;
    }

    private boolean validateThreshold(IComparatorSettings settings, boolean isComparatorUsed) {
        boolean result;
        if (!isComparatorUsed) {
            result = true;
            settings.getThreshold().resetFailure();
        } else {
            result = CheckTools.validateValuePresent(settings.getThreshold());
        }
        return result;
    }

    private boolean validateLeadTime(IComparatorSettings settings, boolean isComparatorUsed) {
        boolean result;
        if (!isComparatorUsed) {
            result = true;
            settings.getVorlaufzeit().resetFailure();
        } else {
            // For example, a lead time of 40000 with the comparator set to ABOVETHRESHOLD falls
            // outside 0 to 32767 and makes validate return false. The same value is accepted under
            // NOTUSED.
            result = CheckTools.validateIntegerRange(settings.getVorlaufzeit(), LEADTIME_MIN,
                    LEADTIME_MAX, settings.getVorlaufzeitUnit());
        }
        return result;
    }

    private boolean validateMinActTime(IComparatorSettings settings, boolean isComparatorUsed) {
        boolean result;
        if (!isComparatorUsed) {
            result = true;
            settings.getMinActTime().resetFailure();
        } else {
            result = CheckTools.validateIntegerRange(settings.getMinActTime(), MINACTTIME_MIN,
                    MINACTTIME_MAX, settings.getMinActTimeUnit());
        }
        return result;
    }

    /**
     * The subtype is replaced with ACTMEASVALUE when it is null or not in the set that
     * ComparatorHelper returns for the new value type. A subtype that is still allowed is left
     * unchanged.
     */
    private void onValueTypeChange() {
        ValueSubType vsubtype = getValueSubType().getValue();
        Set<ValueSubType> vsubtypeset = getValueSubTypes();
        if (vsubtype == null || !vsubtypeset.contains(vsubtype)) {
            getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
        }
    }

    private class ValueTypeChangeLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String evtPropName = evt.getPropertyName();
            // Events whose names carry a metadata suffix are ignored. Subtype events do not match
            // the prefix because COMPARATOR_VALUESUBTYPE differs from COMPARATOR_VALUETYPE at the
            // letter after VALUE. As a result, the setValue in onValueTypeChange does not call
            // back into this branch.
            if (isValueChangeEvt(evtPropName) && evtPropName.startsWith("COMPARATOR_VALUETYPE")) {
                onValueTypeChange();
            }
        }

        private boolean isValueChangeEvt(String evtPropName) {
            // Any property name that lacks these three suffixes is treated as a change of the
            // element's value.
            return !evtPropName.endsWith(":Failure")//$NON-NLS-1$
                    && !evtPropName.endsWith(":Enabled")//$NON-NLS-1$
                    && !evtPropName.endsWith(":HintText");//$NON-NLS-1$
        }
    }

}
