/*
 * Holds a value type and subtype for one display entry, plus the text shown for it.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;

public interface IDisplayValue {

    public ValueType getValueType();
    public void setValueType(ValueType valueType);

    public ValueSubType getValueSubType();
    public void setValueSubType(ValueSubType valueSubType);
    
    /**
     * DisplayMenuEntry.toString uses this text whenever a display value is attached, instead of
     * formatting its own fields.
     */
    public String getDisplayString();
}
