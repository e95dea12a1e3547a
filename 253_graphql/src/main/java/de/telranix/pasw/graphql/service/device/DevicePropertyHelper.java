/*
 * Reads display properties of a device, such as its icon URL, instance name, network, firmware and
 * time details, and turns them into strings or Optionals for the GraphQL layer. Most methods pull
 * one value from an IDevice, its DeviceInformation, or a device service found by lookup. Read
 * failures are logged and reported as an empty Optional or an empty string rather than thrown. The
 * deprecated getStringValue maps a property name onto these helpers, so a single name selects a
 * single value.
 */
package de.telranix.pasw.graphql.service.device;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.core.service.api.services.polling.PollingItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.graphql.helpers.TimeConversionHelper;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;

/**
 * Every member is static, so the class is a holder for helper methods and is never instantiated.
 */
public abstract class DevicePropertyHelper {

    private static final Logger LOGGER = Logger.getLogger(DevicePropertyHelper.class.getName());

    /**
     * Builds the icon path from a device's unique name, or from its parent's when the device is a
     * measurement group sub device; a device named "X" gives "/rest/1/deviceicon/X".
     */
    public static String getTypeIconUrl(IDevice iDevice) {
        final String ICON_URL_PREFIX = "/rest/1/deviceicon";

        class Helper {

            /**
             * Resolves the unique name of the parent device for UMG801 measurement group sub devices
             */
            public String getUniqueNameOfParentForMeasurementGroup(IDevice device) {
                if ("UMG801 Measurement Group".equals(device.getDeviceInformation().getUniqueName())) {
                    // A measurement group with no parent falls through to its own unique name
                    // below.
                    if (device.dependsOn() != null) {
                        return device.dependsOn().getDeviceInformation().getUniqueName();
                    }
                }

                return device.getDeviceInformation().getUniqueName();
            }
        }

        return String.format("%s/%s", ICON_URL_PREFIX, new Helper().getUniqueNameOfParentForMeasurementGroup(iDevice));
    }

    /**
     * The server ID is written out in decimal, so 3 becomes "3".
     */
    public static String getInstanceIdAsString(DeviceInformation deviceInformation) {
        return String.valueOf(deviceInformation.getServerID());
    }

    /**
     * Walks the lookups from project to database manager to database to server database, then
     * finds the server whose ID matches this device's server ID.
     */
    public static String getInstanceName(DeviceInformation deviceInformation) {
        IProject project = deviceInformation.getLookup().lookup(IProject.class);
        final int instanceId = deviceInformation.getServerID();
        final IDatabaseManager dbMan = project.getLookup().lookup(IDatabaseManager.class);
        final IDatabase db = dbMan.getLookup().lookup(IDatabase.class);
        final IServerDatabase serverDatabase = db.getServerDatabase();
        try {
            final var servers = serverDatabase.getServers();

            // This is a linear scan, and if several servers share an ID the first one in list
            // order wins.
            Optional<ServerData> serverDataFromId = servers.stream().filter(s -> s.getServerId() == instanceId).findFirst();
            // The IllegalStateException for a missing ID is thrown inside the try, so the catch
            // below turns it into a logged SEVERE entry and an empty result, just like a
            // StorageException.
            return serverDataFromId.map(ServerData::getName).orElseThrow(() -> new IllegalStateException(String.format("No instanceName found for instanceId %d.", instanceId)));

        } catch (StorageException | IllegalStateException ex) {
            LOGGER.log(Level.SEVERE, ex, () -> String.format("Error retrieving instanceName for instanceId %d.", instanceId));
        }

        return "";
    }

    /**
     * A null release from the service becomes an empty Optional, and an IOException is logged at
     * FINE and also gives empty.
     */
    public static Optional<String> getFirmwareVersion(ISystemInfoService deviceInfoService) {
        try {
            return Optional.ofNullable(deviceInfoService.getFirmwareRelease());
        } catch (IOException ex) {
            LOGGER.log(Level.FINE, ex, () -> "Error retrieving firmware.");
            return Optional.empty();
        }
    }

    public static Optional<String> getSerialNumber(ISystemInfoService deviceInfoService) {
        try {
            return Optional.ofNullable(deviceInfoService.getSerialNumber());
        } catch (IOException ex) {
            LOGGER.log(Level.FINE, ex, () -> "Error retrieving serialNumber.");
            return Optional.empty();
        }
    }

    /**
     * Normalises the MAC address to upper case with Locale.ROOT, so the result does not depend on
     * the default locale, and removes hyphens; "aa-bb-cc-dd-ee-ff" becomes "AABBCCDDEEFF".
     */
    public static Optional<String> getMacAddress(ISystemInfoService deviceInfoService) {
        try {
            ISystemInfoItem x = SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem();
            Optional<String> systemInfoItem = Optional.ofNullable(deviceInfoService.getSystemInfoItem(x));
            return systemInfoItem.map(i -> i.toUpperCase(Locale.ROOT).replaceAll("-", ""));
        } catch (IOException ex) {
            LOGGER.log(Level.FINE, ex, () -> "Error retrieving macAddress.");
            return Optional.empty();
        }
    }

    /**
     * A null or empty host name config item both give an empty Optional.
     */
    public static Optional<String> getIpAddressOrHostname(IDevice iDevice) {
        String ct = iDevice.getConnectionType().getConfigItem(ConnectionConfigItem.HostName);

        return Strings.isNullOrEmpty(ct) ? Optional.empty() : Optional.of(ct);
    }

    public static Optional<String> getConnectionTypeName(IDevice iDevice) {
        String ct = iDevice.getConnectionType().getConfigItem(ConnectionConfigItem.ConnectionType);

        return Strings.isNullOrEmpty(ct) ? Optional.empty() : Optional.of(ct);
    }

    /**
     * Delegates to DeviceLastNextReadingHelper, which gets the project so it can work out the next
     * reading time.
     */
    public static Optional<String> getNextReading(DeviceInformation deviceInformation, IProject iProject) {
        return DeviceLastNextReadingHelper.getNextReading(deviceInformation, iProject);
    }

    public static Optional<String> getLastReading(DeviceInformation deviceInformation) {
        return DeviceLastNextReadingHelper.getLastReading(deviceInformation);
    }

    /**
     * Gives an empty result when the device has no lookup, when the lookup has no
     * IPollingTimeContainer, or when the container has no time for the DEFAULT item.
     */
    public static Optional<Integer> getPollingTimeMs(IDevice iDevice) {
        return Optional.ofNullable(iDevice.getLookup())
                .map(lkp -> lkp.lookup(IPollingTimeContainer.class))
                .flatMap(container -> container.getPollingTime(PollingItem.DEFAULT));
    }

    public static Boolean isDeviceHasStorage(IDevice device) {
        return device.hasService(IStorageService.class);
    }

    /**
     * Only devices that offer IConfigurationService are read, and the configuration request is
     * limited to the ITimeSetConfiguration item.
     */
    public static Optional<Integer> getSystemTimeOffset(DeviceInformation deviceInformation) {
        if (deviceInformation.getDevice().hasService(IConfigurationService.class)) {
            IConfigurationService configService = deviceInformation.getDevice().getService(IConfigurationService.class);
            try {
                IConfiguration config = configService.getConfiguration(Collections.singleton(ITimeSetConfiguration.class));
                if (config != null) {
                    ITimeSetConfiguration timeSetConfig = config.getConfigurationItem(ITimeSetConfiguration.class);
                    // The time difference against UTC is converted with intValue before it is
                    // returned.
                    return Optional.of(timeSetConfig.getTimeDiffVsUTC().getValue().intValue());
                }
            } catch (NoConfigurationFoundException ex) {
                // The message is built ahead of time so the lambda only captures a final local.
                String msg = String.format("Couldn't retrieve configuration '%s' for device '%s'", ITimeSetConfiguration.class, deviceInformation.getDeviceId());
                LOGGER.log(Level.INFO, ex, () -> msg);
            } finally {
                // Runs on every path through the try, including after the return value above has
                // been computed, so the service is closed whether the read succeeds or fails.
                configService.closeService();
            }
            return Optional.empty();
        } else {
            return Optional.empty();
        }
    }

    /**
     * A device without IClockCheckService gives an empty result; otherwise the device time in
     * epoch seconds is formatted as HH:mm:ss, with UTC as the source zone and the JVM default zone
     * as the target.
     */
    public static Optional<String> getDeviceTime(String deviceId, IDevice iDevice) {
        IClockCheckService clockCheckServ = iDevice.getService(IClockCheckService.class);
        if (clockCheckServ != null) {
            try {
                long deviceTimeInSeconds = clockCheckServ.fetchDeviceTimeSeconds();
                return Optional.of(TimeConversionHelper.formatEpochSecondsToTimeString(deviceTimeInSeconds, ZoneOffset.UTC, ZoneId.systemDefault(), DateTimeFormatter.ofPattern("HH:mm:ss")));
            } catch (IOException e) {
                LOGGER.log(Level.INFO, String.format("Couldn't fetch device time for device '%s'", deviceId), e);
                return Optional.empty();
            } finally {
                // Closes the clock service after both a successful fetch and an IOException.
                clockCheckServ.closeService();
            }
        }
        return Optional.empty();
    }

    /**
     * Maps a fixed set of property names to string values and throws IllegalArgumentException for
     * any other name; properties that need the device give "" when DeviceInformation has no
     * device.
     */
    @Deprecated
    public static String getStringValue(DeviceInformation di, String propertyName) throws IllegalArgumentException {
        IProject iProject = di.getLookup().lookup(IProject.class);
        ProjectInformation projectInfo = ProjectUtils.getInformation(iProject);
        String projectName = projectInfo.getName();

        // The device can be absent, so every device-based case below goes through this Optional.
        Optional<IDevice> iDevice = Optional.ofNullable(di.getDevice());

        // The map call also turns a null service from getService into an empty Optional, and
        // MAC_ADDRESS and FIRMWARE_VERSION then fall back to "".
        Optional<ISystemInfoService> deviceInfoService = iDevice.map(it -> it.getService(ISystemInfoService.class));
        String s;
        // A switch on a String throws NullPointerException when propertyName is null, before the
        // default branch is reached.
        switch (propertyName) {
            case "ID":
                // Joins the project name and the numeric device ID, so project "P" with device 7
                // gives "P/7".
                s = String.format("%s/%d", projectName, di.getDeviceId());
                break;
            case "ICON":
                s = iDevice.map(DevicePropertyHelper::getTypeIconUrl).orElse("");
                break;
            case "NAME":
                s = di.getName();
                break;
            case "DESCRIPTION":
                s = di.getDescription();
                break;
            case "NAME_AND_DESCRIPTION":
                // Joined by a single space, and String.format writes "null" for any part that is
                // null.
                s = String.format("%s %s", di.getName(), di.getDescription());
                break;
            case "IP_ADDRESS_OR_HOSTNAME":
                s = iDevice.flatMap(DevicePropertyHelper::getIpAddressOrHostname).orElse("");
                break;
            case "LAST_READING":
                s = getLastReading(di).orElse("");
                break;
            case "NEXT_READING":
                s = getNextReading(di, iProject).orElse("");
                break;
            case "CONNECTION_TYPE_NAME":
                s = iDevice.flatMap(DevicePropertyHelper::getConnectionTypeName).orElse("");
                break;
            case "MAC_ADDRESS":
                s = deviceInfoService.flatMap(DevicePropertyHelper::getMacAddress).orElse("");
                break;
            case "SERIAL_NUMBER":
                // Read from DeviceInformation directly, not through the system info service the
                // way getSerialNumber does.
                s = di.getSerialNumber();
                break;
            case "FIRMWARE_VERSION":
                s = deviceInfoService.flatMap(DevicePropertyHelper::getFirmwareVersion).orElse("");
                break;
            case "TYPENAME":
                s = di.getType();
                break;
            case "INSTANCE_NAME":
                // This is the name that getInstanceName looks up, or "" when none is found.
                s = getInstanceName(di);
                break;
            case "PROJECT_NAME":
                s = projectName;
                break;
            default:
                throw new IllegalArgumentException("Unknown property '" + propertyName + "'.");
        }
        return s;
    }

}
