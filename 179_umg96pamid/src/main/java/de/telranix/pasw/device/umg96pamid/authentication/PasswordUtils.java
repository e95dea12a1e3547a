/*
 * Provides the fixed default password "10000" as a shared constant; the private constructor keeps
 * the class from being instantiated.
 */
package de.telranix.pasw.device.umg96pamid.authentication;

public final class PasswordUtils {
    private PasswordUtils(){
        
    }
    
    private static final String DEFAULT_PASSWORD = "10000";
    public static String getDefaultPassword(){
        return PasswordUtils.DEFAULT_PASSWORD;
    }
}
