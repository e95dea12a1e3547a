/*
 * Extends the Modbus system-info fetch: the superclass first fills the map, then a telnet service
 * sends the "info" command. The telnet service is closed in a finally block.
 */
package de.telranix.pasw.device.umg507.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.umg507.modbus.SystemInfoService;
import de.telranix.pasw.device.umg507.services.BaseSystemInfoService;
import de.telranix.pasw.device.umg507.tcpip.telnet.ITelnetService;

import java.io.IOException;
import java.util.Map;

/**
 * Service class for reading device system informations.
 */
public class TelnetSystemInfoService extends SystemInfoService
{
    public TelnetSystemInfoService(IDevice device)
    {
        super(device);
    }
    

    //----------------------------------------------------------------------------------------
    @Override
    protected void fetchInfoIntern(Map<BaseSystemInfoService.ESystemInformation, Integer> mMap) throws IOException
    {
        super.fetchInfoIntern(mMap);
        
        ITelnetService telnetService = getDevice().getService(ITelnetService.class);
        try
        {
            // An IOException here propagates after the finally closes the service, while the map
            // keeps the superclass values.
            String result = telnetService.fetchLine("info");
            result.split(",");
        }
        finally
        {
            telnetService.closeService();
        }

        
    };


}
