package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;

import java.util.Set;

public interface ISerialPortDeviceIDConfiguration extends IConnectionConfigurationItem {

    /**
     * The name is the ID string and the suffix of the key "ComPortConfig.DeviceID.<name>". A
     * missing translation logs a warning and shows that key.
     */
    public static enum DeviceID  implements de.telranix.pasw.configuration.IElementContentDisplayer {
        DEVICEADDRESS,
        DEVICEADDRESS_1,
        DEVICEADDRESS_2,
        DEVICEADDRESS_3,
        DEVICEADDRESS_4;

        public String toString() {
            String keyI18N = "ComPortConfig.DeviceID." + this.name();
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage(ISerialPortDeviceIDConfiguration.class, keyI18N);
            } catch (java.util.MissingResourceException xcp) {
                // no translation for the key, fall back to the key itself
                retI18N = keyI18N;
                java.util.logging.Logger.getLogger("Resources").log(java.util.logging.Level.WARNING, "Key not found", xcp);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }

        /**
         * The id is the constant's name and is not localized.
         *
         * @return the name of the constant
         */
        public String getIDString() {
            return name();
        }

        public String getDisplayString() {
            return toString();
        }
    }

    /**
     * Address slots the device offers. getDeviceID and getComment are iterated over this set.
     */
    public Set<DeviceID> getDeviceIDs();

    @ElementIteratedBy(method = "getDeviceIDs")
    public Element<Integer> getDeviceID(DeviceID id);

    /**
     * Hole Kommentar zur Geräteadresse.
     * @param id ID (z.B. DeviceID.DEVICEADDRESS_1)
     * @return der Kommentar für die DeviceID (darf null sein)
     */
    @ElementIteratedBy(method = "getDeviceIDs")
    public String getComment(DeviceID id);

}
