/*
 * Returns localized texts for the device address and host, each looked up by key in this package's
 * resource bundle through NbBundle.
 */
package de.telranix.pasw.device.prophi.modbus.modbusethernet;

import org.openide.util.NbBundle;

@SuppressWarnings("PackageVisibleField")
class Bundle {
        static String Device_DeviceAdress() {
                // NbBundle throws MissingResourceException if the key is absent.
                return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
        }
        static String Device_Host() {
                return NbBundle.getMessage(Bundle.class, "Device.Host");
        }
        private void Bundle() {}
}
