/*
 * Declares a skill controller contract that takes an IValue and exposes it with a consumption
 * string, display name and error flag, plus property names for observer change notifications.
 */
package de.telranix.pasw.topology.core.consumption.api;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.value.core.api.IValue;

public interface IHistoricalConsumptionSkillController extends ISkillController {

	// Observer Properties
	public final static String PROP_ERROR = "error";
	public final static String PROP_VALUE_TYPE = "valueType";
	/**
	 * Unlike the other property names, this one contains a space rather than camel case.
	 */
	public final static String PROP_VALUE_UPDATED = "value updated";
	public final static String PROP_DISPLAY_NAME = "displayName";

	/**
	 * @param value the value to process
	 */
	public void setValue(IValue value);
	
	public IValue getValue();
	
	public String getConsumption();
	
	public String getDisplayName();
	
	public boolean isError();
}
