/*
 * A node cookie for refreshing a device's caches. The default implementation reads the
 * DeviceInformation from the data object's lookup, asks the device for its cache service, runs a
 * blocking refresh and then posts a cleared-caches event on the device's event bus. Because the
 * refresh blocks, clearDeviceCache must run off the Swing event thread, which the assertion checks
 * when assertions are enabled.
 */
package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.io.IOException;
import java.util.Optional;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;

public interface IDeviceCacheCookie extends Node.Cookie {

    public DeviceInformation getDeviceInfo( );
    
    public void clearDeviceCache( ) throws IOException;

    public static class DefaultDeviceCacheCookie implements IDeviceCacheCookie {
        
        private final DeviceDataObject m_DataObject;

        public DefaultDeviceCacheCookie( DeviceDataObject node ) {
            m_DataObject = node;
        }

        @Override
        public void clearDeviceCache() 
        {
            assert !SwingUtilities.isEventDispatchThread();
            
            final IDevice device = getDeviceInfo().getDevice();
            // A missing device or cache service makes the call do nothing, and no event is posted.
            if ( device != null ) {
                final IDeviceCacheService cacheService = device.getService( IDeviceCacheService.class );
                if ( cacheService != null ) {
                    try {
                        cacheService.refreshCachesForThisDeviceBlocking();
                        // The event is posted only after the refresh returns; if the refresh
                        // throws, no event goes out.
                        publishFinishedEvent( device );
                    }
                    finally {
                        // Once obtained, the service is closed on every path, including after a
                        // failed refresh.
                        cacheService.closeService();
                    }
                }
            }
        }

        private void publishFinishedEvent( final IDevice device ) {
            // The event bus provider may be absent from the device lookup, in which case nothing
            // is posted.
            final Optional<IEventBusProvider> provider = Optional.ofNullable( device.getLookup().lookup( IEventBusProvider.class ) );
            provider.ifPresent( p -> p.post( DeviceEvent.didClearCaches( device ) ) );
        }
 
        @Override
        public DeviceInformation getDeviceInfo()
        {        
            // The value is read from the lookup on each call rather than stored, so it follows the
            // data object's current lookup and is null when none is registered.
            return m_DataObject.getLookup().lookup( DeviceInformation.class );
        }
    }
}
