package de.telranix.pasw.device.impl.service.services.impl.reset;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Pair;

/**
 * Service that resets devices settings.
 */
public class DeviceSettingsResetService {

    private static final Logger LOGGER = Logger.getLogger(DeviceSettingsResetService.class.getName());


    /**
     * Reset settings of devices. Returns the DeviceId's of devices where setting were reset and which ones not.
     *
     * @param devices                the map of devices where settings should be reset
     * @param resetConnectionSettings if devices connection settings should be reset or not
     * @return Pair of Sets of device ids. The first Set contains devices where reset was successful and the second
     * contains devices, where reset failed.
     */
    public static Pair<Set<String>, Set<String>> resetDevicesSettings(Map<String, IDevice> devices, boolean resetConnectionSettings) {
        Set<String> successfulReset = new HashSet<>();
        Set<String> failedReset = new HashSet<>();

        // Each device is handled on its own. A failure is logged and recorded, and the loop goes
        // on with the rest, so every key lands in exactly one of the two sets.
        for (Map.Entry<String, IDevice> devEntry : devices.entrySet()) {
            String devID = devEntry.getKey();
            IDevice device = devEntry.getValue();
            try {
                resetDeviceSettings(device, resetConnectionSettings);
                successfulReset.add(devID);
            } catch (Exception e) {
                // The message is built lazily, only if WARNING is logged.
                LOGGER.log(Level.WARNING, e, () -> "Failed to reset device settings for device '%s'".formatted(devID));
                failedReset.add(devID);
            }
        }

        // Both sets are unmodifiable copies. An empty map gives two empty sets.
        return Pair.of(Set.copyOf(successfulReset), Set.copyOf(failedReset));
    }


    /**
     * Reset settings of a device.
     *
     * @param device                  the device, whose settings should be reset
     * @param resetConnectionSettings true if connection settings(e.g. IP settings) should be set to default too
     * @throws NoConfigurationServiceException if the device to reset has no configuration service
     * @throws NoConfigurationFoundException   if the device to reset has no configuration
     */
    public static void resetDeviceSettings(IDevice device, boolean resetConnectionSettings) throws NoConfigurationServiceException, NoConfigurationFoundException {
        // A null service becomes a checked exception, so the batch method records the device as
        // failed instead of hitting a NullPointerException.
        IConfigurationService service = Optional.ofNullable(device.getService(IConfigurationService.class)).orElseThrow(() -> new NoConfigurationServiceException("A device must have an IConfigurationService in order to reset settings."));
        IConfiguration configuration = service.getConfiguration();
        configuration.resetToDefaults(resetConnectionSettings);
        // Saving must follow resetToDefaults so the saved configuration holds the defaults.
        service.saveConfiguration(configuration);
    }
}
