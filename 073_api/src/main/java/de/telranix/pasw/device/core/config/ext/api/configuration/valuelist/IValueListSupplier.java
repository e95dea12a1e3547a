/*
 * Declares a source that maps each legacy value to the set of types available for it.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.valuelist;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

public interface IValueListSupplier {

    Map<Values, Set<Types>> getAvailValueTypes();

}
