package de.telranix.pasw.device.core.api;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Contains some information about a module that is a part of a device.
 * 
 */
@Value.Immutable
@TelranixStyle
public interface IModuleInformation {
    
    public int moduleId();
    public String moduleType();
    public boolean configured();
    public int lastPosition();
    public int position();
    
    /**
     * The builder falls back to -1 when no serial number is given, so -1 marks an unset serial
     * number.
     */
    @Value.Default
    default public long serialNumber() {
        return -1l;
    }
    
    public String path();

}
