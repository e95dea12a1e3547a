/*
 * Declares a service listing the available Values and the Types each one supports.
 */
package de.telranix.pasw.device.umg96s.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.Set;

public interface IUMG96SValuesService extends IService
{

	public Set<Types> getTypes(Values element);

	public Set<Values> getValues();

}
