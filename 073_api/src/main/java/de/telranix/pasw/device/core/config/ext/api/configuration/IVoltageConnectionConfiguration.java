/*
 * Describes a configuration item that assigns each voltage input, given as an IType, one
 * connection picked from a candidate set for that input. The annotations tie the methods together
 * by name: getVoltageInputs is named as the iterating method for the other two, and
 * getPossibleConnections, called with an IType argument, is named as the selection source for
 * getConnectionForVoltageInput.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Set;

public interface IVoltageConnectionConfiguration
      extends IConfigurationItem, IConfigItemDefaultSetter {

	Set<IType> getVoltageInputs();
	
	@ElementIteratedBy(method="getVoltageInputs")
	@ElementSelectionSource(method="getPossibleConnections", methodParameters={IType.class})
	Element<IType> getConnectionForVoltageInput(IType voltageInput);
	
	/**
	 * The annotations refer to methods by string, so the compiler does not catch it when a method
	 * here is renamed.
	 */
	@ElementIteratedBy(method="getVoltageInputs")
	Set<IType> getPossibleConnections(IType voltageInput);
	
}
