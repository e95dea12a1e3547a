/*
 * Supplies the localized device-not-connected text from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.umg510.noneconnection;

class Bundle 
{

    static String DeviceConfiguration_DeviceNotConnected() 
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    private Bundle() {}
}
