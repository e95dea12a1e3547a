/*
 * A node cookie that lets a caller trigger a device copy, with a default implementation that
 * forwards the call to a copy service given at construction.
 */
package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.device.core.service.api.services.ICopyDeviceService;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.Node;

public interface ICopyDeviceCookie extends Node.Cookie {
    
    public void copyDevice( );
    
    public static class DefaultCopyDeviceCookie implements ICopyDeviceCookie {

        private static final Logger LOGGER = Logger.getLogger( DefaultCopyDeviceCookie.class.getName() );
        
        private final ICopyDeviceService m_CopyDeviceService;

        public DefaultCopyDeviceCookie( ICopyDeviceService service ) {
            m_CopyDeviceService = service;
        }
        
        @Override
        public void copyDevice() {
            try
            {
                // An IOException from the copy is logged as a warning and not rethrown, so
                // copyDevice returns normally whether or not the copy succeeded.
                m_CopyDeviceService.copy();
            }
            catch( IOException ex )
            {
                LOGGER.log( Level.WARNING, "Unable to copy the device!", ex );
            }
        }
    }

}
