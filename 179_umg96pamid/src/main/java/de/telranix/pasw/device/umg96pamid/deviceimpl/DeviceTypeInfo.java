/*
 * Holds the set of valid serial-number prefixes for this device as a singleton. The set is fixed
 * at class load: 44 is always in it, and 49 is added only if a system property is true. Device
 * reads it when it builds the device-type check.
 */
package de.telranix.pasw.device.umg96pamid.deviceimpl;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDeviceTypeInfo;

import java.util.Set;

public class DeviceTypeInfo implements IDeviceTypeInfo {
    private static final Set<Integer> VALIDSERENUM;
    private static final String PASW_FEATURE_NAME_UMG96PAMID_SUPPORTS_SERIALNUMBER_MIDPLUS = "pasw-feature-device-umg96pamid-supports-serialnumber-midplus";
    static {
        // This static block comes before INSTANCE in the source, so VALIDSERENUM is already set
        // when the singleton is created.
        ImmutableSet.Builder<Integer> validSerenums = ImmutableSet.builder();
        validSerenums.add(0x002C); //44
        // The property is read only once, so setting it after the class loads has no effect.
        if (isSerialNumberMIDPlusSupportEnabled()){
            validSerenums.add(0x0031); //49
        }
        VALIDSERENUM = validSerenums.build();
    }

    private static boolean isSerialNumberMIDPlusSupportEnabled() {
        // Boolean.valueOf returns true only for "true" in any letter case; a missing property
        // defaults to "false".
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME_UMG96PAMID_SUPPORTS_SERIALNUMBER_MIDPLUS, "false"));
    }

    private static final IDeviceTypeInfo INSTANCE = new DeviceTypeInfo();

    private DeviceTypeInfo() {}

    public static IDeviceTypeInfo getInstance() {
        return INSTANCE;
    }

    @Override
    public Set<Integer> getValidSerenums() {
        return VALIDSERENUM;
    }
}
