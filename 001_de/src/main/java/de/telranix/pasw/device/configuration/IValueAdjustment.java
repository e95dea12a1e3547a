/*
 * Declares a configuration item that maps input types to values. getInputs lists the Types keys
 * and getInputsValues gives the Values for one key. Each Types and Values pair holds a measured
 * Long and a text.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.Set;

public interface IValueAdjustment  extends IConfigurationItem
{
    public static final String PROPERTY_MEASVALUE          = "VALUEADJUST_MEASVALUE";
    public static final String PROPERTY_MAPPEDVALUESTEXT   = "VALUEADJUST_MAPPEDVALUETEXT";

    public Set<Types> getInputs();

    public Set<Values> getInputsValues( Types inputsValueMapping );

    public Element<Long> getMeasValue( Types types, Values values );

    public Element<String> getTextConsumptionValue( Types types, Values values );
}
