package de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Interface to allow conversion between device specific value ids and value types
 * 
 */
public interface IValueMap {
    /**
     * One map serves one ValueSubType and converts between device value ids and ValueTypes in both
     * directions.
     */
    public ValueSubType getValueSubType();
    public ValueType convertValueID2ValueType(int valueid);
    public int convertValueType2ValueId(ValueType vtype);
}
