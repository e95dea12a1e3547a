/*
 * Static accessors for the package's localized texts. Each one fetches a single message by its
 * fixed key through NbBundle, from the resource bundle that belongs to this class's package. Every
 * key must exist there, because NbBundle reports a missing key with a MissingResourceException.
 * IdentityConfiguration passes the two restriction texts to String.format along with the maximum
 * length, so those messages need a matching integer placeholder.
 */
package de.telranix.pasw.device.rcm201rogo.configuration;

import org.openide.util.NbBundle;

class Bundle {
    static String Configuration_Identity_DescriptionTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }
    
    static String Configuration_Identity_DevDescrRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
    }
    
    static String Configuration_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
    }
    
    static String Configuration_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }
    
    static String Device_Configuration_Rcm_Alarm_Threshold() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Rcm.Alarm.Threshold");
    }
    
    static String Device_Configuration_Rcm_Alarm_Threshold_Seconds_Unit() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Rcm.Alarm.Threshold.Seconds.Unit");
    }
    
    static String Device_Configuration_Rcm_Meas_Range() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Rcm.Meas.Range");
    }
    
    static String Device_Configuration_Rcm_Warning_Threshold() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Rcm.Warning.Threshold");
    }
    
    static String Device_Configuration_Rcm_Warning_Threshold_Delay_Unit() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Rcm.Warning.Threshold.Delay.Unit");
    }
    
    /**
     * Private so that this holder of static accessors is never instantiated.
     */
    private Bundle() {
    }
}
