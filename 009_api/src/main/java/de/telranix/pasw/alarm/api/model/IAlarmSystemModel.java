package de.telranix.pasw.alarm.api.model;

import org.openide.util.Lookup;

/**
 * T is the implementing model type, so getWriteableCopy returns that same type.
 */
public interface IAlarmSystemModel<T> {

    Lookup getLookup();
    
    /**
     * @return A writeable copy of this object.
     */
    T getWriteableCopy();

    void publish();

}
