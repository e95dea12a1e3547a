/*
 * Reads the device's identity data over Modbus and telnet inside a progress-reported task, and
 * stores firmware, serial number and hardware option values. fetchInfo reads a first register
 * block into one direct buffer, checks the serial number, then reuses the buffer for the device
 * name, which goes to the identity service when one is present. The telnet and Modbus services are
 * closed in finally blocks, and the task is marked complete even when a read or the serial check
 * throws.
 */
package de.telranix.pasw.device.umg507.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg507.configuration.UMG507StringTool;
import de.telranix.pasw.device.umg507.services.BaseSystemInfoService;
import de.telranix.pasw.device.umg507.tcpip.telnet.ITelnetService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class SystemInfoService extends BaseSystemInfoService {

    public SystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    protected void fetchInfo() throws IOException, WrongSerialNumberException {
        Task task = new Task(ResourceTool.getResource("ModbusService.FetchDeviceInfo"),null);
        task.setWorkload(2);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(ResourceTool.getResource("ModbusService.FetchDeviceInfo"));
        IModbusService modbusService = (IModbusService)getDevice().getService(IModbusService.class);
        try {
            ByteBuffer buffer = ByteBuffer.allocateDirect(200);
            // The limit caps the first read at 22 bytes, and the buffer's default big-endian order
            // decides how getShort and getInt below decode them.
            buffer.limit(22);
            modbusService.readData((short)18064, buffer, null);
            Map<SystemInformation,Object> values = new HashMap<SystemInformation,Object>();
            short firmwareVersion   = buffer.getShort(0);
            values.put(SystemInformation.FirmwareRelease,(int)firmwareVersion);
            int   serialNumber      = buffer.getInt(2);
            values.put(SystemInformation.SerialNumber,serialNumber);
            // The upper 16 bits divided by 100 must equal 59, so upper halves 5900 to 5999 pass;
            // 5812*65536+34 fails and is reported as 5812-0034.
            if ( serialNumber / 65536 / 100 != 59 ) {
                throw new WrongSerialNumberException(String.format("%04d-%04d",serialNumber/65536,serialNumber%65536));
            }
            int hardwareOptions     = 0;
            // Bytes 6 to 10 each set one bit, so if only bytes 6 and 8 are nonzero the result is
            // 0b101, which is 5.
            for (int i = 0; i < 5; i++) {
                if (buffer.get( 6 + i) != 0) hardwareOptions |= (1 << i);
            }
            values.put(SystemInformation.HardwareOptions,hardwareOptions);
            // clear resets position and limit so the same buffer can take the 120-byte name read.
            buffer.clear();
            buffer.limit(120);
            modbusService.readData((short)11104,buffer,null);
            String deviceName  = UMG507StringTool.buffer2string(buffer);
            IIdentityService identityService = (IIdentityService)getDevice().getService(IIdentityService.class);
            if(identityService!=null) {
            	identityService.setName(deviceName);
            }
            // The values are stored before telnet runs, so a telnet failure leaves them set.
            setValueMap(values);
            
            // Get the Info
            ITelnetService telnet = (ITelnetService)getDevice().getService(ITelnetService.class);
            try {
            	String line = telnet.fetchLine("info");
            	line.split(",");
            } finally {
            	telnet.closeService();
            }
        } finally {
            modbusService.closeService();
            // Setting work done to the workload of 2 completes progress on every exit path.
            task.setWorkDone(task.getWorkload());
        }
    }
     
}
