/*
 * Creates energy calculation mode tags from one of the Mode enum constants.
 */
package de.telranix.pasw.value.core.api.tag.factory;

import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

public interface IEnergyCalcModeFactory {

  IEnergyCalcMode of(IEnergyCalcMode.Mode mode);
}
