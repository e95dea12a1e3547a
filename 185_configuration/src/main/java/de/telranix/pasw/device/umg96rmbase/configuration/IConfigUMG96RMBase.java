/*
 * Declares the one operation every configuration section offers: resetting its defaults.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

public interface IConfigUMG96RMBase {

    void setDefaults();
    
}
