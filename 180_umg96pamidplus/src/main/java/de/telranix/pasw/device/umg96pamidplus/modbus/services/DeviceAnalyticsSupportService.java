/*
 * Supplies the default device-analytics input by reading a JSON resource stored next to this class
 * as UTF-8 text.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.deviceanalytics.IDeviceAnalyticsSupportService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

public class DeviceAnalyticsSupportService extends BaseService
   implements IDeviceAnalyticsSupportService
{

   public DeviceAnalyticsSupportService( IDevice device )
   {
      super( device );
   }

   @Override
   public String getDefaultInputJson()
   {
      // The name has no leading slash, so the resource is resolved relative to this class's
      // package. try-with-resources closes the stream.
      try ( final InputStream inputStream
         = DeviceAnalyticsSupportService.class.getResourceAsStream( "InputFileForDeviceAnalytic.json" ) )
      {
         return IOUtils.toString( inputStream, StandardCharsets.UTF_8.name() );
      }
      catch ( IOException ex )
      {
         Logger.getLogger( DeviceAnalyticsSupportService.class.getName() )
            .log( Level.INFO, "error loading default json-input", ex );
         // A read error is logged at INFO and null is returned, so callers must handle null.
         return null;
      }
   }

}
