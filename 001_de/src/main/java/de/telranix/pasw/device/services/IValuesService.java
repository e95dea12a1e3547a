/*
 * Declares a device service that lists its Values and the Types each of them supports.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.Set;

public interface IValuesService extends IService {
  Set<Types> getTypes(Values values);

  Set<Values> getValues();
}
