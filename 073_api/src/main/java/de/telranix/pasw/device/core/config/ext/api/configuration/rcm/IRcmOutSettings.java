/*
 * Declares RCM output settings. Global warning and violation switches are combined with timing
 * values and a toggle per input that is iterated over getInputs. A default-setter contract is
 * inherited as well.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.rcm;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Set;

public interface IRcmOutSettings
extends IConfigurationItem,
IConfigItemDefaultSetter
{
	Element<Boolean> getWarningEnabled();

	Element<Boolean> getViolationEnabled();

	/**
	 * @return Eine Menge von {@link de.telranix.pasw.value.core.api.tag.IType IType} des aktuellen Moduls zu dem diese
	 *     Instanz gehört.
	 */
	Set<IType> getInputs();

	/**
	 * There is one toggle per type returned by getInputs, so the argument is expected to be one of
	 * those types.
	 */
	@ElementIteratedBy(method = "getInputs")
	Element<Boolean> getRcmToggle(IType input);

	Element<Integer> getMinimalOutputTime();

	Element<Integer> getLeadTime();

}
