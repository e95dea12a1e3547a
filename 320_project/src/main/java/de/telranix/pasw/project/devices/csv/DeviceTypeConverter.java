package de.telranix.pasw.project.devices.csv;

import de.telranix.pasw.project.devices.devicecreator.DeviceCreatorMap;

/**
 * Converts device type names between the device information syntax (the unique name of a device
 * type, e.g. "UMG801") and the PASW syntax (the internal type of the device creator registered in
 * "Devices/Modules", as stored with each device in the database).
 */
public final class DeviceTypeConverter {

    private DeviceTypeConverter() {
    }

    /**
     * @param devinfoType unique name of a device type
     * @return the internal device type, null if no device creator makes devices of this type
     */
    public static String convertDevinfoToPASW(final String devinfoType) {
        return DeviceCreatorMap.getInstance().getInternalTypeByDeviceInfo(devinfoType);
    }
}
