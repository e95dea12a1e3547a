/*
 * Service contract for mapping a string to a ValueType and back, and for turning one text line
 * into a collection of ValueType entries.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;

public interface IValueNameResolverService extends IService {

    ValueType findValueType(String value);

    String getValueName(ValueType vt);

    Collection<ValueType> parseValues(String line);

}
