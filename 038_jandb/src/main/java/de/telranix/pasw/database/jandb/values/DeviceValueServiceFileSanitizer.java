package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.device.core.api.IUserValue;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One-shot cleanup that rewrites oversized device_value2.data files. A plugin configuration entry
 * records the run, so the scan happens once per database.
 */
public class DeviceValueServiceFileSanitizer
{

    private static final String PLUGIN_CONFIG_VALUE_SERVICE_SANITIZER = "PLUGIN_CONFIG_VALUE_SERVICE_SANITIZER";
    private static final String WAS_RUNNING = "WAS_RUNNING";

    private DeviceValueServiceFileSanitizer()
    {
    }

    /**
     * <p>
     * Checks for every device whether its device_value2.data is larger than expected for the number of
     * global values of the device.
     * </p>
     * <p>
     * In that case the de.telranix.pasw.database.jandb.values.DeviceValueService will be loaded and
     * persisted again so that the file is rewritten.
     * </p>
     * <p>
     * Please note that this method will only run the cleanup once, the first time it is being called.
     * </p>
     *
     * @param db the database whose device directories are checked
     */
    public static void sanitize(Database db)
    {
        IPluginConfiguration pluginConfiguration;
        try
        {
            pluginConfiguration = db.getPluginConfiguration(PLUGIN_CONFIG_VALUE_SERVICE_SANITIZER);
            String wasRunning = pluginConfiguration.getConfiguration(WAS_RUNNING);
            // Any non-null value of WAS_RUNNING means the cleanup already ran.
            if (wasRunning == null)
            {
                // Only entries whose name is all digits are treated as device directories, so the
                // parseInt below sees digits only.
                try (DirectoryStream<Path> stream = Files.newDirectoryStream(db.getDevicesPath(), entry -> entry.getFileName().toString().matches("\\d+")))
                {
                    for (Path devicePath : stream)
                    {
                        int devId = Integer.parseInt(devicePath.getFileName().toString());
                        Path deviceDir = db.getDeviceDir(devId);
                        Path device_value2data = devicePath.resolve("device_value2.data");
                        if (Files.exists(device_value2data))
                        {
                            DeviceValueService deviceValueService = new DeviceValueService(deviceDir);
                            List<IUserValue> globalValues = deviceValueService.getGlobalValues();
                            // 1060 bytes is one frame of the file (4 + 512 + 32 + 512). For
                            // example, 3 global values allow up to 3180 bytes before a rewrite.
                            long expectedFileSize = 1060 * globalValues.size();
                            long size = Files.size(device_value2data);
                            if (size > expectedFileSize)
                            {
                                deviceValueService.saveUserValuesIntern();
                            }
                        }
                    }
                    // The marker is written only after every device has been checked. An
                    // IOException before this point leaves it unset, so the next call scans all
                    // devices again.
                    pluginConfiguration.writeConfiguration(WAS_RUNNING, "true");
                }
            }
        }
        catch (IOException ex)
        {
            Logger.getLogger(DeviceValueServiceFileSanitizer.class.getName()).log(Level.WARNING, "sanitizing device_value2.data failed", ex);
        }
    }

}
