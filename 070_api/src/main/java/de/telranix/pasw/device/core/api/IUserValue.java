/*
 * Declares a user-defined value whose identifier defaults to its device name, with a settable user
 * name and unit.
 */
package de.telranix.pasw.device.core.api;

import de.telranix.pasw.value.core.api.IValueIdentifier;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IUserValue extends IValueIdentifier {
    
    String getDeviceName();
    
    /**
     * By default this throws IllegalStateException, so only overriding implementations support
     * renaming.
     */
    default void setDeviceName(String devName){
        throw new IllegalStateException("not implemented");
    }

    String getUserName();

    void setUserName(String userName);

    String getUnit();

    void setUnit(String unit);

    ValueType getValueType();

    @Override
    default String getId() {
        return getDeviceName();
    }
}
