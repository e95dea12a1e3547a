/*
 * Gives other classes public static access to the shared "not set" and "not valid" validation
 * messages from Bundle.
 */
package de.telranix.pasw.device.umg96pamid.configuration.peripherals;

public final class CommonTranslations {
    
    private CommonTranslations() {// NOOP
    }
    
    public static String getTranslationNotSet(){
        return Bundle.InOut2Config_NotSet();
    }
    
    public static String getTranslationNotValid(){
        return Bundle.InOut2Config_NotValid();
    }

}
