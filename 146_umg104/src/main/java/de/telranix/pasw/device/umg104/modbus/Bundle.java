/*
 * Provides localized message text by looking up keys through NetBeans' NbBundle, which resolves
 * them against this class's package.
 */
package de.telranix.pasw.device.umg104.modbus;

import org.openide.util.NbBundle;

class Bundle{
    /**
    * @return DeviceConfiguration.TransmitConfigdata
    */
    static String DeviceConfiguration_TransmitConfigdata(){
        // The key names a resource entry rather than literal text, so the displayed wording comes
        // from the bundle properties.
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }
    private Bundle(){
    }
}
