package de.telranix.pasw.device.umg20cm.modbus.tools;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Some helper functions for device operations like restart, saveSettings, fetch/service device configuration
 *
 */
public final class DeviceToolsUMG20CM {

    private static final Logger LOG = Logger.getLogger(DeviceToolsUMG20CM.class.getName());
    /**
     * The same key is written to trigger both the restart and the save action.
     */
    private static final int KEY_ACTIONPERFORM = 0x1357;

    /**
     * Hide the constructor for the utility class
     */
    private DeviceToolsUMG20CM() {
    }

    /**
     * The method restarts the device.
     * The method waits about 5 seconds after restart.
     *
     * @param modbusService the modbus service
     *
     * @throws IOException when a communication error occurs
     */
    public static void restartDevice (IModbusService modbusService) throws IOException {
        restartDevice(modbusService, 5_000);
    }

    /**
     * The method restarts the device.
     *
     * @param modbusService the modbus service
     * @param waitAfterRestartInMilliSecs time in milliseconds to wait after restart
     *
     * @throws IOException when a communication error occurs
     */
    public static void restartDevice (IModbusService modbusService, int waitAfterRestartInMilliSecs) throws IOException {
        // Only one word is written; flip sets the limit to 2 bytes, so only that word is sent.
        ByteBuffer sendBuffer = ByteBuffer.allocate(10);
        sendBuffer.putShort((short) KEY_ACTIONPERFORM);
        sendBuffer.flip();
        // Writing the key to register 700 triggers the restart.
        modbusService.sendData((short) 700, sendBuffer, null);
        waitInterval(waitAfterRestartInMilliSecs);
    }
    /**
     * The method waits for the given time interval
     * @param waitInMilliSecs	time in milliseconds to wait
     *
     */
    private static void waitInterval(long waitInMilliSecs) {
        // Loops until the full interval has passed; an interrupt restores the interrupt flag and
        // ends the wait early. A zero or negative interval returns without sleeping.
        long timeStart = System.currentTimeMillis();
        boolean waitDone = false;

            while (!waitDone) {
                long actTime = System.currentTimeMillis();
                long timeElapsed = actTime-timeStart;
                waitDone = (timeElapsed >= waitInMilliSecs);
                if (!waitDone) {
                    // waiting for timeElapsed would take too long,
                    // so add just the remaining delay
                    try {
                        // Sleeps only the remaining time, e.g. for a 5000 ms wait with 1200 ms
                        // elapsed it sleeps 3800 ms.
                        Thread.sleep(waitInMilliSecs - timeElapsed);
                    } catch (InterruptedException ex) {
                        LOG.log(Level.WARNING, "Tried to wait "+waitInMilliSecs+"millisecs", ex);
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
    }

    /**
     * The method saves all device parameters to the flash.
     *
     * @param modbusService the modbus service
     *
     * @throws IOException when a communication error occurs
     */
    public static void saveSettings (IModbusService modbusService) throws IOException {
        // As with restart, flip limits the data to the single key word.
        ByteBuffer sendBuffer = ByteBuffer.allocate(100);
        sendBuffer.putShort((short) KEY_ACTIONPERFORM);
        sendBuffer.flip();
        // Writing the key to register 3000 saves the parameters to flash.
        modbusService.sendData((short) 3000, sendBuffer, null);
    }

    /**
     * Fetches the current {@link IConfiguration} from corresponding service
     *
     * @param device the actual {@link IDevice}
     *
     * @return the {@link IConfiguration} received from the given device
     *
     * @throws NoConfigurationFoundException On Error when reading the configuration
     *
     */
    public static IConfiguration fetchDeviceConfiguration(IDevice device) throws NoConfigurationFoundException {
        IConfiguration devConfig = null;
        IConfigurationService configService = device.getService(IConfigurationService.class);
        try {
            devConfig = configService.getConfiguration();
        } finally  {
            // The service is closed even when reading the configuration throws.
            configService.closeService();
        }
        return devConfig;
    }

    /**
     * Saves the configuration of the given device
     *
     * @param device the actual {@link IDevice}
     * @param correctConfig the correct configuration
     * @param actConfig the actual configuration
     *
     */
    public static void saveDeviceConfig(IDevice device, IConfiguration correctConfig, IConfiguration actConfig)
    {
        IConfigurationService configService = device.getService(IConfigurationService.class);
        try {

            // Each item of actConfig is overwritten with the item of the same class from
            // correctConfig.
            for (Class<? extends IConfigurationItem> itemClass : actConfig.getConfigurationItems()) {
                IConfigurationItem correctItem = correctConfig.getConfigurationItem(itemClass);
                actConfig.getConfigurationItem(itemClass).assign(correctItem);
            }

            // Saves only when the assignment actually changed something.
            if (actConfig.hasChanged())
                configService.saveConfiguration(actConfig);

        } finally {
            configService.closeService();
        }
    }
}
