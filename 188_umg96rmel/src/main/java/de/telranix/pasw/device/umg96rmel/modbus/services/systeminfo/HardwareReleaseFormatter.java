/*
 * Formats the hardware release from the system-info map as its decimal number. When the display
 * name is not blank, it appends an HTML line break with the device type and display name.
 * Subclasses can override the two protected getters to change the appended text.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;

/**
 * Displays the hardware information with device.
 *
 */
public class HardwareReleaseFormatter implements IItemFormatter {

    private final static HardwareReleaseFormatter INSTANCE = new HardwareReleaseFormatter();

    protected HardwareReleaseFormatter() {
    }

    /**
     * Returns the instance of this singleton.
     *
     * @return HardwareReleaseFormatter
     */
    public static HardwareReleaseFormatter getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(Map<ESystemInformation, Long> deviceInfoMap) {
        // A null map or a missing HardwareRelease entry yields "-".
        return Optional.ofNullable(deviceInfoMap).
                map(infoMap -> infoMap.get(ESystemInformation.HardwareRelease)).
                map(Long::intValue).
                map(this::buildReleaseString).
                orElse("-");
    }

    private String buildReleaseString(int hwrelease) {

        final String displayName = getDisplayName();

        // For example, release 3 with a non-blank display name gives "3", then "<br>", the device
        // type, " : " and the name. A null or blank name leaves just "3".
        final StringBuilder sbuild = new StringBuilder(String.format("%d", hwrelease));

        if (displayName != null && !displayName.trim().isEmpty()) {
            sbuild.append("<br>");
            sbuild.append(String.format("%s : %s", getDeviceType(), displayName));
        }

        return sbuild.toString();
    }

    /**
     * The name of the device as displayed in the UI below the hardware release
     *
     * @return String
     */
    protected String getDisplayName() {
        return Bundle.UMG96RMELDeviceType();
    }

    protected String getDeviceType() {
        return Bundle.Device_UMG96RM_DeviceType();
    }
}
