/*
 * Converts the NTP mode to and from the integer code the device uses: 0 is Off, 1 is Listen and 2
 * is Active.
 */
package de.telranix.pasw.device.prodata2.configuration.ntpconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;

/**
 * Trieda obsahuje helper metody pre konverziu tried
 *
 */
public final class NTPConfigHelper {
    
    private NTPConfigHelper(){
        // class with static methods can be used without any constructor   
    }
        
    public static INTPMode convertIntValue2NTPMode(final int mode){
        final NTPMode result;
        switch (mode){
        case 0:
            result = NTPMode.Off;
            break;
        case 1:
            result = NTPMode.Listen;
            break;
        case 2:
            result = NTPMode.Active;
            break;
        // Any other code yields null instead of a mode.
        default:
            result = null;
            break;
        }
        return result;
    }
    
    /**
     * Only Listen and Active are tested. Every other value, Off or null included, becomes 0, so an
     * unknown code that was read as null is written back as 0.
     */
    public static int convertNTPMode2IntValue(final INTPMode mode){
        final int result;
        if(NTPMode.Listen.equals(mode)){
            result = 1;
        }
        else if(NTPMode.Active.equals(mode)){
            result = 2;
        }
        else{
            result = 0;
        }
        return result;
    }
    
}
