/*
 * Describes a configuration item that assigns each current input a voltage reference.
 * getCurrentInputs is named as the iterating method for getVoltageReference.
 * getPossibleVoltageReferences, which takes no argument, is named as its selection source, so
 * every current input chooses from the same candidate list.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.List;
import java.util.Set;

public interface IVoltageReferenceConfiguration
      extends IConfigurationItem, IConfigItemDefaultSetter {

	Set<IType> getCurrentInputs();
	
	@ElementIteratedBy(method="getCurrentInputs")
	@ElementSelectionSource(method="getPossibleVoltageReferences")
	Element<IType> getVoltageReference(IType currentInput);
	
	/**
	 * Returns a List rather than a Set, so the candidates keep the order the implementation gives
	 * them.
	 */
	List<IType> getPossibleVoltageReferences();
	
}
