/*
 * Holds the settings of one UMG104 comparator: the value it watches, whether it is unused or fires
 * above or below a threshold, the threshold itself, and lead and run times in seconds. The
 * constructor creates one element per setting, registers it with the base class under a name built
 * from the type and the index, and sets its default and initial value. The getters hand out these
 * same element objects. validate checks them against the chosen comparator type and records
 * missing entries as failures on the elements themselves.
 */
package de.telranix.pasw.device.umg104.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Comparator settings for one comparator of the device configuration for the UMG104.
 */
public class SubComparatorUMG104 extends BaseComparatorSettings
    {
    /**
     * Built in a static block from EnumSet.of with one member plus two adds, giving three offered
     * types, then wrapped so that getComparatorTypes cannot be used to change it.
     */
    private static final Set<ComparatorType> COMPARATORTYPES;
    static
        {
        Set<ComparatorType> set = EnumSet.of(ComparatorType.NOTUSED);
        set.add(ComparatorType.ABOVETHRESHOLD);
        set.add(ComparatorType.BELOWTHRESHOLD);
        COMPARATORTYPES = Collections.unmodifiableSet(set);
        }

    private final Element<ValueType> m_ValueType;
    private final Element<ComparatorType> m_ComparatorType;
    private final Element<Double> m_Threshold;
    private final Element<Integer> m_Vorlaufzeit;
    private final Element<Integer> m_Nachlaufzeit;

    /**
     * Constructor.
     * 
     * @param type The type used to build the element names.
     * @param index The index of the comparator.
     */
    public SubComparatorUMG104(Types type, int index)
        {
        // Each element name joins a fixed prefix, the type's name and the index, so comparators of
        // the same type with different indices get distinct names; for index 3 the value-type
        // element is named COMPARATOR_VALUETYPE, then the type's name, then 3. Registering under
        // getName() keeps the lookup key equal to that name.
        Element<ValueType> valueTypeEle = new Element<ValueType>("COMPARATOR_VALUETYPE" + type.name() + index, getPropertyChangeSupport()); //$NON-NLS-1$
        m_ValueType = valueTypeEle;
        putElement(valueTypeEle.getName(), valueTypeEle);
        // There is no default value type, and the comparator type defaults to ABOVETHRESHOLD, so a
        // newly built comparator fails validate until a value type is set.
        valueTypeEle.setDefaultValue(null);
        valueTypeEle.setInitialValue(valueTypeEle.getDefaultValue());
        Element<ComparatorType> comparatorTypeEle = new Element<ComparatorType>("COMPARATOR_COMPARATORTYPE" + type.name() + index, getPropertyChangeSupport()); //$NON-NLS-1$
        m_ComparatorType = comparatorTypeEle;
        putElement(comparatorTypeEle.getName(), comparatorTypeEle);
        comparatorTypeEle.setDefaultValue(ComparatorType.ABOVETHRESHOLD);
        comparatorTypeEle.setInitialValue(comparatorTypeEle.getDefaultValue());
        Element<Double> thresholdEle = new Element<Double>("COMPARATOR_THRESHOLD" + type.name() + index, getPropertyChangeSupport()); //$NON-NLS-1$
        m_Threshold = thresholdEle;
        putElement(thresholdEle.getName(), thresholdEle);
        thresholdEle.setDefaultValue(Double.valueOf(0d));
        thresholdEle.setInitialValue(thresholdEle.getDefaultValue());
        Element<Integer> vorlaufzeitEle = new Element<Integer>("COMPARATOR_LEADTIME" + type.name() + index, getPropertyChangeSupport()); //$NON-NLS-1$
        m_Vorlaufzeit = vorlaufzeitEle;
        putElement(vorlaufzeitEle.getName(), vorlaufzeitEle);
        // Both times start at zero, so they pass validate's null checks unless they are set to
        // null later.
        vorlaufzeitEle.setDefaultValue(Integer.valueOf(0));
        vorlaufzeitEle.setInitialValue(vorlaufzeitEle.getDefaultValue());
        Element<Integer> nachlaufzeitEle = new Element<Integer>("COMPARATOR_RUNTIME" + type.name() + index, getPropertyChangeSupport()); //$NON-NLS-1$
        m_Nachlaufzeit = nachlaufzeitEle;
        putElement(nachlaufzeitEle.getName(), nachlaufzeitEle);
        nachlaufzeitEle.setDefaultValue(Integer.valueOf(0));
        nachlaufzeitEle.setInitialValue(nachlaufzeitEle.getDefaultValue());
        }

    @Override
    public Element<ValueType> getValueType()
        {
        return m_ValueType;
        }

    @Override
    public Set<ComparatorType> getComparatorTypes()
        {
        return COMPARATORTYPES;
        }

    @Override
    public Element<ComparatorType> getComparatorType()
        {
        return m_ComparatorType;
        }

    @Override
    public Element<Double> getThreshold()
        {
        return m_Threshold;
        }

    @Override
    public Element<Integer> getVorlaufzeit()
        {
        return m_Vorlaufzeit;
        }

    @Override
    public String getVorlaufzeitUnit()
        {
        // Lead time and run time are both reported in seconds.
        return "sec"; //$NON-NLS-1$
        }

    @Override
    public Element<Integer> getNachlaufzeit()
        {
        return m_Nachlaufzeit;
        }

    @Override
    public String getNachlaufzeitUnit()
        {
        return "sec"; //$NON-NLS-1$
        }

    @Override
    public boolean validate()
        {
        boolean result = true;
        // Each of the three checks runs whatever the earlier ones found, so every call refreshes
        // every element's failure mark. Trace for a new instance: the type is ABOVETHRESHOLD, the
        // value type is null and both times are 0, so the value type is marked failed, the time
        // failures are reset, and the method returns false. With NOTUSED, all three marks are
        // reset and it returns true.
        if(! ComparatorType.NOTUSED.equals(getComparatorType().getValue()) && getValueType().getValue() == null)
            {
            result = false;
            getValueType().setFailure(true, "No value specified");
            }
        else
            {
            getValueType().resetFailure();
            }
        if(! ComparatorType.NOTUSED.equals(getComparatorType().getValue()) && getVorlaufzeit().getValue() == null)
            {
            result = false;
            getVorlaufzeit().setFailure(true, "No value specified");
            }
        else
            {
            getVorlaufzeit().resetFailure();
            }
        if(! ComparatorType.NOTUSED.equals(getComparatorType().getValue()) && getNachlaufzeit().getValue() == null)
            {
            result = false;
            getNachlaufzeit().setFailure(true, "No value specified");
            }
        else
            {
            getNachlaufzeit().resetFailure();
            }
        return result;
        }
    }
