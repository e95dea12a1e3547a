package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Set;

/**
 * Lists the value types that have prohibited values and builds the hint text for a selected subset
 * of them.
 */
public interface IProhibitedValuesChecker
{    
    // returns a set of all ValueTypes for which prohibited Values exist
    Set<ValueType> getProhibitedValueTypes();
    
    /**
     * Returns the text for formatted message that should be displayed if any prohibited values were selected
     *
     * @param prohibitedValueTypes Values to display
     * @return text to be displayed, if this is null or empty no message will be shown
     */
    String getProhibitedValuesHint(Collection<ValueType> prohibitedValueTypes);
}
