/*
 * A node cookie that asks a globally registered device structure service to update, without its
 * cache, the structure of the device behind a data object.
 */
package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.base.devices.services.devicestructure.IDeviceStructureService;
import de.telranix.pasw.project.devices.DeviceDataObject;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

public interface IDeviceStructureCookie extends Node.Cookie {

    public void updateDeviceStructure( );

    public static class DefaultDeviceStructureCookie implements IDeviceStructureCookie {
        
        private final DeviceDataObject m_DataObject;

        public DefaultDeviceStructureCookie( DeviceDataObject node ) {
            m_DataObject = node;
        }

        @Override
        public void updateDeviceStructure() 
        {          
            // The service comes from the default lookup; if none is registered, the call does
            // nothing.
            final IDeviceStructureService service = Lookup.getDefault().lookup( IDeviceStructureService.class );
            if( service != null )
            {
                // The DeviceInformation is fetched from the data object's lookup at call time and
                // handed to the service unchanged.
                final DeviceInformation devInfo = m_DataObject.getLookup().lookup( DeviceInformation.class );
                service.updateWithoutUsingCache( devInfo );
            }
        }
    }
}
