/*
 * Reads every item a device's system info service supports and returns them as an unmodifiable map
 * from item to translated text. getSystemInfo looks up the service on the device, resets it, hands
 * it to fetchDeviceInfo and closes it afterwards. A device without the service raises
 * IllegalStateException, and an IOException while reading is logged and rethrown.
 */
package de.telranix.pasw.graphql.service.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceSystemInfoService {

    private static final Logger LOGGER = Logger.getLogger(DeviceSystemInfoService.class.getName());

    public static Map<ISystemInfoItem, String> getSystemInfo(IDevice device) throws IOException, IllegalStateException {
        ISystemInfoService service = device.getService(ISystemInfoService.class);

        if (service != null) {

            service.reset();

            try {
                return fetchDeviceInfo(service);
            } catch (IOException exception) {
                LOGGER.log(Level.WARNING, "Couldn't fetch device info", exception);
                throw exception;
            } finally {
                // The finally block closes the service on success and when fetchDeviceInfo throws,
                // so an IOException never leaves it open.
                service.closeService();
            }


        } else {
            String errMsg = String.format("'%s' for device type '%s' not found", ISystemInfoService.class,  device.getDeviceInformation().getType());
            LOGGER.log(Level.SEVERE, errMsg);
            throw new IllegalStateException(errMsg);
        }

    }

    private static Map<ISystemInfoItem, String> fetchDeviceInfo(ISystemInfoService service) throws IOException {
        Map<ISystemInfoItem, String> propMap = new HashMap<>();

        for (ISystemInfoItem sysInfoItem : service.getSupportedItems()) {
            String resultTemp = service.getSystemInfoItem(sysInfoItem);
            // Each raw answer goes through the item's own translateResultString, so the map holds
            // translated text rather than the raw result.
            String resultString = sysInfoItem.translateResultString(resultTemp);
            propMap.put(sysInfoItem, resultString);
        }

        // Callers get a read-only view, and a put on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(propMap);
    }

}
