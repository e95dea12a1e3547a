/*
 * Reads and writes the device name and description as text over Modbus, each through a fixed-size
 * byte buffer that starts at its own register. ReaderTools converts between the buffer and the
 * String. The caller supplies the IModbusService, and these methods neither fetch nor close it.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceNameTransfer;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DeviceNameReader implements IDeviceNameTransfer {

    /** Register adress Device Name */
    private static final int DEVICENAMEREG = 25500;
    /** Register adress Device Description */
    private static final int DEVICEDESCREG = 25532;
    /** max Length of Device Name */
    private static final int MAXSIZEDEVNAME = 64;
    /** max Length of Device Description */
    private static final int MAXSIZEDEVDESCR = 127;

    /**
     * These are byte counts: 64 bytes fill 32 sixteen-bit Modbus registers, so the name occupies
     * 25500 to 25531 and the description starts right after it at 25532.
     */
    public static int getMaxSizeDevName() {
        return MAXSIZEDEVNAME;
    }

    public static int getMaxSizeDevDescr() {
        return MAXSIZEDEVDESCR;
    }

    /*------------------------------------------------------------------------*\ 
    |   reads the device name at position 25500+
    \*------------------------------------------------------------------------*/
    @Override
    public String readDeviceName(IModbusService modbusService) throws IOException {
        // The buffer's capacity of 64 bytes sets how much readData is asked to fill before
        // buffer2string turns the bytes into the result.
        ByteBuffer bbuffer = ByteBuffer.allocate(MAXSIZEDEVNAME);
        modbusService.readData((short) DEVICENAMEREG, bbuffer, null);
        return ReaderTools.buffer2string(bbuffer);
    }
    
   /*------------------------------------------------------------------------*\ 
    |   reads the device description at position 25532+
    \*------------------------------------------------------------------------*/ 
    @Override
    public String readDeviceDescr(IModbusService modbusService) throws IOException {
        // Same pattern as the name read, with 127 bytes starting at the description register.
        ByteBuffer bbuffer = ByteBuffer.allocate(MAXSIZEDEVDESCR);
        modbusService.readData((short) DEVICEDESCREG, bbuffer, null);
        return ReaderTools.buffer2string(bbuffer);
    }
    
    /*------------------------------------------------------------------------*\ 
    |   writes the device name at position 25500+
    \*------------------------------------------------------------------------*/
    @Override
    public void sendDeviceName(IModbusService modbusService, String deviceName) throws IOException {
        // A newly allocated buffer already has position 0 and limit equal to its capacity, so the
        // clear and limit calls restate that state and cap the written text at 64 bytes.
        ByteBuffer outbuffer = ByteBuffer.allocate(MAXSIZEDEVNAME);        
        outbuffer.clear();
        outbuffer.limit(MAXSIZEDEVNAME);        
        ReaderTools.string2buffer(deviceName, outbuffer);
        // The buffer, as string2buffer leaves it, is sent starting at register 25500.
        modbusService.sendData((short) DEVICENAMEREG, outbuffer, null);
            
    }

    /*------------------------------------------------------------------------*\
    |   writes the device description at position 25532+
    \*------------------------------------------------------------------------*/  
    @Override
    public void sendDeviceDescr(IModbusService modbusService, String deviceDescription) throws IOException {
        // The description is capped at 127 bytes in the same way as the name.
        ByteBuffer outbuffer = ByteBuffer.allocate(MAXSIZEDEVDESCR);        
        outbuffer.clear();
        outbuffer.limit(MAXSIZEDEVDESCR);        
        ReaderTools.string2buffer(deviceDescription, outbuffer);
        // The buffer, as string2buffer leaves it, is sent starting at register 25532.
        modbusService.sendData((short) DEVICEDESCREG, outbuffer, null);
    }
}
