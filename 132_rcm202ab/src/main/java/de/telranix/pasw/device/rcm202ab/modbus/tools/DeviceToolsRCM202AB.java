package de.telranix.pasw.device.rcm202ab.modbus.tools;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tools for RCM202AB device management
 */
public final class DeviceToolsRCM202AB
{

    private final static Logger LOG = Logger.getLogger(DeviceToolsRCM202AB.class.getName());

    /**
     * Written to register 700 by restartDevice.
     */
    private static final int KEY_ACTIONPERFORM = 0x1357;    //Restart the device

    private DeviceToolsRCM202AB()
    {
    }

    /**
     * Restart the device
     *
     * @param modbusService Service for modbus Communication
     * @param waitAfterRestartInMilliSecs Wartezeit nach dem Neustart des Devices
     * @throws IOException
     */
    static public void restartDevice(IModbusService modbusService, int waitAfterRestartInMilliSecs) throws IOException
    {
        //restart the device
        ByteBuffer sendBuffer = ByteBuffer.allocate(10);
        // Only these two bytes are sent: flip sets the limit to the written position, so the other
        // 8 bytes of capacity stay unused.
        sendBuffer.putShort((short) KEY_ACTIONPERFORM);
        sendBuffer.flip();
        // The restart is a plain write of the key to register 700; no reply is read before the
        // wait starts.
        modbusService.sendData((short) 700, sendBuffer, null);

        //wait after restart
        waitInterval(waitAfterRestartInMilliSecs);
    }

    /**
     * Wait specific wait time
     *
     * @param waitInMilliSecs Wartezeit in millisekunden
     */
    static private void waitInterval(long waitInMilliSecs)
    {
        // Loops rather than sleeping once, so an early sleep is followed by another
        // sleep for the remaining time. A zero or negative wait returns at once without sleeping.
        long timeStart = System.currentTimeMillis();
        boolean waitDone = false;

        while (!waitDone)
        {
            long actTime = System.currentTimeMillis();
            long timeElapsed = actTime - timeStart;
            waitDone = (timeElapsed >= waitInMilliSecs);
            if (!waitDone)
            {
                try
                {
                    Thread.sleep(waitInMilliSecs - timeElapsed);
                } catch (InterruptedException ex)
                {
                    // An interruption is logged, the interrupt flag is restored and the wait ends
                    // early.
                    LOG.log(Level.WARNING, "Tried to wait " + waitInMilliSecs + "millisecs", ex);
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Reads the device configuration
     *
     * @param device
     * @return
     */
    public static IConfiguration fetchDeviceConfiguration(IDevice device) throws NoConfigurationFoundException
    {
        IConfiguration devConfig = null;

        IConfigurationService configService = device.getService(IConfigurationService.class);

        try
        {
            devConfig = configService.getConfiguration();
        } finally
        {
            // The service is closed even when getConfiguration throws, and
            // NoConfigurationFoundException still reaches the caller.
            configService.closeService();
        }

        return devConfig;
    }

    /**
     * Saves the device configuration. Every configuration item contained in
     * actConfig is assigned from the matching item of correctConfig. The
     * configuration is only written to the device if it has changed.
     *
     * @param device
     * @param correctConfig Zu setzende Konfiguration
     * @param actConfig Leere oder partielle Konfiguration im aktuellen Zustand
     * des Gerates
     */
    public static void saveDeviceConfig(IDevice device, IConfiguration correctConfig, IConfiguration actConfig)
    {
        IConfigurationService configService = device.getService(IConfigurationService.class);

        try
        {
            // Only item classes present in actConfig are assigned; items that exist only in
            // correctConfig are ignored.
            for (Class<? extends IConfigurationItem> itemClass : actConfig.getConfigurationItems())
            {
                IConfigurationItem correctItem = correctConfig.getConfigurationItem(itemClass);
                actConfig.getConfigurationItem(itemClass).assign(correctItem);
            }
            // An unchanged configuration is never written to the device.
            if (actConfig.hasChanged())
            {
                configService.saveConfiguration(actConfig);
            }
        } finally
        {
            configService.closeService();
        }

    }

    /**
     * converts an UTCtime stamp into an GUI date.
     *
     * @param TimeStamp von dem UMG übermittelter Zeitstempel
     * @param Months2Add Anzahl Monate, die dem Zeitstempel dazu addiert werden
     * müssen.
     * @return das optisch ansehnliche Datum
     */
    public static String ConvertTimeStamp2Date(int TimeStamp, int Months2Add)
    {

        // Multiplies with a long because int arithmetic would overflow for any stamp above
        // 2,147,483 seconds.
        java.util.Date date = new java.util.Date(TimeStamp * 1000L);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Adding months keeps the day of month where it can and clamps it otherwise: 31 January
        // plus one month gives the last day of February. A negative count subtracts months.
        calendar.setTime(date);

        /* Addiere die Monate auf die Zeit */
        calendar.add(java.util.Calendar.MONTH, Months2Add);

        // Uses the default locale and date style, so the text depends on the machine's settings.
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();

        return dateFormat.format(calendar.getTime());
    }
}
