package de.telranix.pasw.extdevice.maninputdevice.config.uservalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Utility class for user values.
 */
public final class UserValuesTools {
    private UserValuesTools() {
        
    }
    
    /**
     * Tries to setup the given value within the available user values of the
     * device. If the value does not exist it is automatically created.
     *
     * @param device The given device.
     * @param valName The user values value name.
     * @param valUnit The user values value unit.
     *
     * @return The created/found value type.
     *
     * @throws StorageException
     */
    public static ValueType addUserValue(final IDevice device, final String valName, final String valUnit) throws StorageException {
        // A service is fetched on every call and closed in the finally block, even when saving
        // throws StorageException.
        final IDeviceValueService usrValService = device.getService(IDeviceValueService.class);
        try {
            IUserValue userVal = usrValService.getUserValue(valName);
            if (null == userVal) {
                userVal = usrValService.addUserValue(valName, valName, valUnit);
            } else {
                // An existing value keeps its entry, but its unit is overwritten with valUnit.
                userVal.setUnit(valUnit);
            }
            // Saved on both paths, even when nothing new was created.
            usrValService.saveUserValues();
            return userVal.getValueType();
        } finally {
            usrValService.closeService();
        }
    }

    /**
     * Tries to setup the given value within the available global values of the
     * device. If the value does not exist it is automatically created.
     *
     * @param device The given device.
     * @param valName The global values value name.
     * @param valUnit The global values value unit.
     *
     * @return The created/found value type.
     *
     * @throws StorageException
     */
    public static ValueType findOrCreateGlobalValue(final IDevice device, final String valName, final String valUnit) throws StorageException {
        final IDeviceValueService usrValService = device.getService(IDeviceValueService.class);
        try {
            // Same steps as addUserValue, but it looks up and creates global values instead of
            // user values.
            IUserValue userVal = usrValService.getGlobalValue(valName);
            if (null == userVal) {
                userVal = usrValService.addGlobalValue(valName, valName, valUnit);
            } else {
                userVal.setUnit(valUnit);
            }
            usrValService.saveUserValues();
            return userVal.getValueType();
        } finally {
            usrValService.closeService();
        }
    }

}
