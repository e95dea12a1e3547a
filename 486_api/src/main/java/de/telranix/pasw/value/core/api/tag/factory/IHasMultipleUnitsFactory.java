/*
 * Creates the argument-less marker tag flagging that a value has several possible units.
 */
package de.telranix.pasw.value.core.api.tag.factory;

import de.telranix.pasw.value.core.api.tag.IHasMultipleUnits;

public interface IHasMultipleUnitsFactory {

  IHasMultipleUnits of();
}
