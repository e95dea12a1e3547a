/*
 * Declares a device service that maps column names and text to ValueType values, and a ValueType
 * back to its name.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.ValueType;

import java.util.Collection;

public interface IValueNameResolverService extends IService {

  public ValueType findValueType(String columnName);

  public String getValueName(ValueType aType);

  public Collection<ValueType> parseValues(String aText);

}
