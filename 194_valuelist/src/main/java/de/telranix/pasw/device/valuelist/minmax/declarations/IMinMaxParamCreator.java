/*
 * Builds min/max value params from a Modbus address, value type and min/max subtype.
 */
package de.telranix.pasw.device.valuelist.minmax.declarations;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

public interface IMinMaxParamCreator
{
     IMinMaxValueParams create( Integer address, ValueType vType, IMinMaxType vSubType );
}
