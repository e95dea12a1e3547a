package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.ValueType;

import java.util.Collection;
import java.util.Set;

/**
 * The prohibited set is fixed for each parameter type. The hint is null when nothing assigned is
 * prohibited and non-empty otherwise, so check for null rather than for emptiness.
 */
public interface IProhibitedValuesChecker {
	
	/**
	 * 
	 * @return always returns all prohibited values. This value can not be edited by the user and is constant for the type of internal parameter (e.g. set which will be checked).
	 */
	Set<ValueType> getProhibitedValueTypes();
	
	/**
	 * 
	 * @param assignedValues
	 * @return a null or nonzero length string containing the current hint text for the specified assignedValues. A null output indicates, that no assignedValues are prohibited.
	 */
	String getProhibitedValuesHint(Collection<ValueType> assignedValues);
}
