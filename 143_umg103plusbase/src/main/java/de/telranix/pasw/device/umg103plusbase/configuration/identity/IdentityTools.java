package de.telranix.pasw.device.umg103plusbase.configuration.identity;

/**
 * Tool class to provide generic methods for identity settings of all UMG103Plus devices
 */
public final class IdentityTools {

    /**
     * Upper length limits for the device name and description, shared by all UMG103Plus devices
     * through the getters.
     */
    private static final int MAXLENGTH_DEVICENAME          = 127;
    private static final int MAXLENGTH_DEVICEDESCRIPTION   = 229;

    private IdentityTools() {
    }

    public static int getMaxLengthDeviceName() {
        return MAXLENGTH_DEVICENAME;
    }

    public static int getMaxLengthDeviceDescription() {
        return MAXLENGTH_DEVICEDESCRIPTION;
    }

}
