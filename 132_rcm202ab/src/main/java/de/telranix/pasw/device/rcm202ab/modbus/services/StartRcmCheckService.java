/*
 * Triggers the device's RCM self-check over Modbus, waits until the device reports that it
 * finished, then reloads the RCM check configuration. startRcmCheckFeature reads a counter
 * register, writes a command word, and polls the counter once a second through getLastRcmCheckDate
 * until the value rises above the one read before the command. Each poll fetches and closes its
 * own Modbus service, while the outer method keeps its service for the final configuration load
 * and closes it at the end.
 */
package de.telranix.pasw.device.rcm202ab.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IStartRcmCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.rcm202ab.configuration.Configuration;
import de.telranix.pasw.device.rcm202ab.modbus.configuration.ConfigLoaderModbus;
import de.telranix.pasw.device.rcm202ab.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.rcm202ab.modbus.deviceinfo.IDeviceInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StartRcmCheckService extends BaseService implements IStartRcmCheckService{
    
    private final static int RCM_CHECK_MODULE = 3703;
    /**
     * Read before the command and again on every poll; a rise in its value signals a completed
     * check.
     */
    private final static int RCM_CHECK_COUNTER = 0xE74;
    /**
     * Milliseconds after the command is sent before a poll that still sees no rise aborts the
     * check.
     */
    private static final int RCM_CHECK_TIMEOUT_MAX = 30000;
    private IDevice m_Device;
    
    /**
     * Initializes the start-RCM-check-Service.
     * @param device
     */
    public StartRcmCheckService(IDevice device) {
        super(device);
        m_Device = device;
    }
    /**
     * tried to get the last rcm check date via modbus
     * @return the lastcheck date
     */
    private int getLastRcmCheckDate()
    {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        int lastCheckTimeStamp = 0;
        
        try{
            modbusService.readData((short) RCM_CHECK_COUNTER, byteBuffer, 3);
            lastCheckTimeStamp = byteBuffer.getInt();
            
        }
        catch (IOException ex)
        {
            // A failed poll is only logged and the method returns 0, which the caller counts as no
            // rise whenever the earlier value is 0 or more.
            Logger.getLogger(StartRcmCheckService.class.getCanonicalName()).log(Level.WARNING, "Error sending test function command to RCM202AB", ex);
        }
        finally {
            modbusService.closeService();
        }
        
        return lastCheckTimeStamp;
    }
    
    @Override
    public void startRcmCheckFeature() {
        
        int lastCheckDate;
        
        Logger LOGGER = Logger.getLogger(StartRcmCheckService.class.getCanonicalName());
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        short settingsSavingCode = (short)0x1357;
        byteBuffer.putShort(settingsSavingCode);
        
        
        try {
            ByteBuffer counterBuffer = ByteBuffer.allocate(4);
            modbusService.readData((short) RCM_CHECK_COUNTER, counterBuffer, 3);
            lastCheckDate = counterBuffer.getInt();
            // Sent only after the baseline counter is read, so the later comparison measures a
            // check started by this call.
            modbusService.sendData((short) RCM_CHECK_MODULE, byteBuffer, null);
            long startTime = System.currentTimeMillis();
            int WAIT_TIME_MS = 1000;
            int timeOutMaxMS = RCM_CHECK_TIMEOUT_MAX;
            int  newCheckDate;
                do {
                    Thread.sleep(WAIT_TIME_MS);
                   long currentTime = System.currentTimeMillis();
                   newCheckDate = getLastRcmCheckDate();
                   
                   // With 1000 ms sleeps, the first poll more than 30000 ms after the send, around
                   // the thirtieth, throws if the counter has not risen; a poll that sees a rise
                   // ends the loop even after the deadline.
                   if (currentTime > startTime + timeOutMaxMS && newCheckDate <= lastCheckDate) {
                        throw new Exception("Check RCM functions Timeout") ;
                       
                   }
            }while(newCheckDate <= lastCheckDate);
                
                
            //mit device info reader die version auslesen
            IDeviceInfo devInfo = DeviceInfoReader.readDeviceInfo(m_Device);
            // Reached only once the counter has risen; the firmware version is read so the
            // configuration is built for this release.
            String fwReleas = devInfo.getFirmwareVersionString();
            Configuration config = new Configuration(m_Device,fwReleas); 
            
            ConfigLoaderModbus.loadRcmCheckFeatureConfiguration(config, modbusService);
            
        } catch (IOException ex) {
           // Read and write failures are logged and swallowed, so the caller sees a normal return.
           LOGGER.log(Level.WARNING, "Error sending RCM check feature command to RCM202AB", ex);
        } catch (InterruptedException ex) {
            // Restores the interrupt flag before wrapping the interruption, so callers further up
            // can still see it.
            Thread.currentThread().interrupt();
            LOGGER.log(Level.WARNING, "Try to wait between calls", ex);
            throw new RuntimeException(ex);
        }
        catch (Exception ex)
        {
            // Also catches the timeout thrown inside the loop and rethrows it unchecked.
            LOGGER.log(Level.WARNING, "Error during RCM check on RCM202AB", ex);
            throw new RuntimeException(ex);
        }
        finally {
            modbusService.closeService();
        }

    }
    
    
}
