/*
 * Static helpers that reach the NTP settings of a device through its IConfigurationService. Each
 * call checks that the device offers that service, asks for a configuration holding only the INTP
 * item, and closes the service in a finally block whether the call returns or throws. The reader
 * returns the item in an Optional. The writer changes mode, servers and an optional time zone on
 * that item, then sends the configuration back with updateConfiguration.
 */
package de.telranix.pasw.graphql.service.device.configuration;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Reads and writes the NTP configuration item of a device through its configuration service.
 */
public class DeviceNtpService {

    /**
     * Separator of the servers in the NTP server element, as NtpHelper splits them.
     */
    private static final String SERVER_SEPARATOR = ";";

    /**
     * Only the static methods are meant to be used, so even a reflective call of this constructor
     * fails.
     */
    private DeviceNtpService() {
        throw new IllegalStateException("Constructor for Service Class must not be called: " + this.getClass().getName());
    }

    /**
     * Empty when the device has no configuration service or no NTP configuration item.
     */
    public static Optional<INTP> getNtpConfigurationItem(DeviceInformation deviceInformation) throws NoConfigurationFoundException {
        final IDevice device = deviceInformation.getDevice();
        // A missing device and a device without a configuration service both count as no item
        // here, not as an error.
        if (device == null || !device.hasService(IConfigurationService.class)) {
            return Optional.empty();
        }
        final IConfigurationService configService = device.getService(IConfigurationService.class);
        try {
            // NoConfigurationFoundException from this call reaches the caller only after the
            // finally block has closed the service.
            final IConfiguration config = configService.getConfiguration(Collections.singleton(INTP.class));
            if (config == null || !config.hasConfigurationItem(INTP.class)) {
                return Optional.empty();
            }
            return Optional.ofNullable(config.getConfigurationItem(INTP.class));
        } finally {
            // Runs on every path out of the try, including the early empty return.
            configService.closeService();
        }
    }

    /**
     * Sets mode, servers and (when given) time zone of the device's NTP configuration and writes
     * it to the device.
     *
     * @throws IllegalArgumentException if the device has no NTP configuration, or does not support
     *                                  the mode or the time zone
     */
    public static void updateNtpConfiguration(DeviceInformation deviceInformation, NTPMode ntpMode, List<String> servers,
            Optional<String> timeZone) throws NoConfigurationFoundException {
        final IDevice device = deviceInformation.getDevice();
        // Unlike the reader, a missing device or service is a caller error here, reported with the
        // device id.
        if (device == null || !device.hasService(IConfigurationService.class)) {
            throw new IllegalArgumentException("The device '" + deviceInformation.getDeviceId() + "' does not support ntp.");
        }
        final IConfigurationService configService = device.getService(IConfigurationService.class);
        try {
            final IConfiguration config = configService.getConfiguration(Collections.singleton(INTP.class));
            if (config == null || !config.hasConfigurationItem(INTP.class)) {
                throw new IllegalArgumentException("The device '" + deviceInformation.getDeviceId() + "' does not support ntp.");
            }
            final INTP ntp = config.getConfigurationItem(INTP.class);

            // The device's own mode object, found by equal ID string, is what gets stored, so a
            // mode the device lacks fails before anything is set.
            final INTPMode mode = ntp.getModes().stream()
                    .filter(it -> it.getIDString().equals(ntpMode.getIDString()))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("The ntp mode '" + ntpMode + "' is not supported by the device."));
            ntp.getNTPMode().setValue(mode);
            // Servers are joined into one string, e.g. [a, b] becomes "a;b", and an empty list
            // gives "".
            ntp.getNTPServer().setValue(String.join(SERVER_SEPARATOR, servers));

            // An empty Optional leaves the selected time zone as the device has it.
            if (timeZone.isPresent()) {
                final INTP.ITimezone zone = ntp.getSupportedTimeZones().stream()
                        .filter(it -> it.getIDString().equals(timeZone.get()))
                        .findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("The time zone '" + timeZone.get() + "' is not supported by the device."));
                ntp.getSelectedTimeZone().setValue(zone);
            }

            // Mode and servers are set only on the fetched item until this write, so an unknown
            // time zone throws before anything reaches the device.
            configService.updateConfiguration(config, Collections.singleton(INTP.class));
        } finally {
            configService.closeService();
        }
    }
}
