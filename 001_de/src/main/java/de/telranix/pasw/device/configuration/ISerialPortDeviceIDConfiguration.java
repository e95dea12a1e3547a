package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * One address Element for each DeviceID. This is separate from
 * ISerialPortConfiguration.getDeviceID, which is keyed by ComPort.
 */
public interface ISerialPortDeviceIDConfiguration extends IConfigurationItem {

    /**
     * Key prefix "ComPortConfig.DeviceID.". A missing entry is logged as a warning and the key
     * text is displayed instead.
     */
    public enum DeviceID {
        DEVICEADDRESS,
        DEVICEADDRESS_1,
        DEVICEADDRESS_2,
        DEVICEADDRESS_3,
        DEVICEADDRESS_4;

        @Override
        public String toString() {
            final String keyI18N = "ComPortConfig.DeviceID." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(ISerialPortDeviceIDConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * Returns the DeviceIDs available for the device
     * @return the DeviceIDs available for the device
     */
    Set<DeviceID> getDeviceIDs();

    /**
     * Returns the Element containing the address to access the specific port
     * @param deviceId the deviceId (comPort.deviceId)
     * @return the Element containing the address to access the specific port
     */
    Element<Integer> getDeviceID(DeviceID deviceId);

    /**
     *
     * @param deviceId the deviceId (comPort.deviceId)
     * @return the comment for the deviceID
     */
    String getComment(DeviceID deviceId);
}
