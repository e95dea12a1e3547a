/*
 * Looks up the localized fieldbus profile label from this package's resource bundle.
 */
package de.telranix.pasw.device.umg510.fieldbusprofile;

class Bundle 
{

    static String Device_FieldbusProfile() 
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
    }

    private Bundle() {}
}
